/*
 * Device info for a device absent from the table; its profile is always null.
 */
package com.norratia.android.device;

public final class UnlistedDeviceInfo extends DeviceInfo {
    UnlistedDeviceInfo() {
        super(null);
    }
}
