package com.norratia.android;

import android.os.Build;
import android.util.Log;

/**
 * Static-only entry point of the SDK: the running device's identity and the notifications that the
 * device package sends.
 */
public final class Norratia {
    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    /**
     * Called by DeviceWhitelist once the whitelist and the device table are both final. It runs
     * inside getDeviceInfo before the device info is set, so it must not call back into
     * DeviceWhitelist.
     */
    public static void notifyWhitelistFinalized() {
        Logger.log("device whitelist finalized");
    }

    public static class Logger {
        private static final String TAG = "Norratia";

        public static void log(String message) {
            Log.d(TAG, message);
        }
    }
}
