/*
 * Device info for a device found in the table, carrying its profile.
 */
package com.norratia.android.device;

public final class ListedDeviceInfo extends DeviceInfo {
    ListedDeviceInfo(EncoderProfile encoderProfile) {
        super(encoderProfile);
    }
}
