package com.norratia.android.device;

import android.os.Build;

import com.norratia.android.Norratia;
import com.norratia.android.Norratia.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The explicit whitelist and blacklist rules by board or device, optionally on one SDK version.
 * Once sealed it takes no more entries.
 */
final class BoardWhitelist {
    private final List<WhitelistEntry> entries = new ArrayList<WhitelistEntry>();
    private boolean sealed = false;

    void addBoard(String board) {
        add(new WhitelistEntry(board, null, null, true));
    }

    void addBoard(String board, int version) {
        add(new WhitelistEntry(board, null, version, true));
    }

    void addBlockedBoard(String board) {
        add(new WhitelistEntry(board, null, null, false));
    }

    void addBlockedBoard(String board, int version) {
        add(new WhitelistEntry(board, null, version, false));
    }

    void addDevice(String device) {
        add(new WhitelistEntry(null, device, null, true));
    }

    void addDevice(String device, int version) {
        add(new WhitelistEntry(null, device, version, true));
    }

    void addBlockedDevice(String device) {
        add(new WhitelistEntry(null, device, null, false));
    }

    void addBlockedDevice(String device, int version) {
        add(new WhitelistEntry(null, device, version, false));
    }

    void seal() {
        sealed = true;
    }

    /**
     * The entry that matches the running device's board or device and SDK, or null. Where several
     * match, the one added last wins.
     */
    WhitelistEntry findEntry() {
        for(int i = entries.size() - 1; i >= 0; --i) {
            WhitelistEntry entry = entries.get(i);
            boolean nameMatches = entry.board != null ? entry.board.equals(Norratia.getBoard()) : entry.device.equals(Norratia.getDevice());
            if(nameMatches && (entry.sdkVersion == null || entry.sdkVersion == Build.VERSION.SDK_INT)) {
                return entry;
            }
        }

        return null;
    }

    private void add(WhitelistEntry entry) {
        if(sealed) {
            Logger.log("whitelist sealed, entry ignored");
        } else {
            entries.add(entry);
        }
    }
}
