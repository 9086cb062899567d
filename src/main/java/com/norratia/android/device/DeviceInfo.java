package com.norratia.android.device;

/**
 * What DeviceWhitelist.getDeviceInfo resolves for the running device: a ListedDeviceInfo with the
 * device table's encoder profile, or an UnlistedDeviceInfo with none.
 */
public abstract class DeviceInfo {
    /** The device table's profile for this device; null for an unlisted device. */
    public final EncoderProfile encoderProfile;

    DeviceInfo(EncoderProfile encoderProfile) {
        this.encoderProfile = encoderProfile;
    }
}
