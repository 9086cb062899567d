package com.norratia.android.device;

import java.util.HashMap;
import java.util.Map;

/**
 * The built-in device table, keyed "device@sdkVersion" for one SDK and "device@*" for any SDK.
 */
final class DeviceTable {
    final Map<String, EncoderProfile> entries = new HashMap<String, EncoderProfile>();

    void put(String device, EncoderProfile profile) {
        entries.put(device + "@*", profile);
    }

    void put(String device, int sdkVersion, EncoderProfile profile) {
        entries.put(device + "@" + sdkVersion, profile);
    }
}
