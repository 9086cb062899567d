package com.norratia.android.device;

/**
 * One whitelist or blacklist rule. Either board or device is set; sdkVersion null matches every
 * SDK. white false blocks the matching device.
 */
final class WhitelistEntry {
    final String board;
    final String device;
    final Integer sdkVersion;
    final boolean white;

    WhitelistEntry(String board, String device, Integer sdkVersion, boolean white) {
        this.board = board;
        this.device = device;
        this.sdkVersion = sdkVersion;
        this.white = white;
    }
}
