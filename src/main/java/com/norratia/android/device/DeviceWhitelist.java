/*
 * Works out whether the running Android device passes a set of allow and block rules, and which
 * encoder profile a built-in table gives it. The public whitelist and blacklist methods put rules
 * into one lazily created BoardWhitelist. isDeviceWhitelisted checks the allow-all flag, then that
 * list, then, while the list is unsealed, getDeviceInfo. getDeviceInfo builds the profile table on
 * its first call, keyed by Build.DEVICE and the SDK level, and caches what it finds. Two flags
 * guarded by one lock make Norratia.notifyWhitelistFinalized run when the later of
 * finalizeWhitelist and the table build completes, whichever of them comes second.
 */
package com.norratia.android.device;

import android.os.Build;

import com.norratia.android.Norratia;
import com.norratia.android.Norratia.Logger;
import com.norratia.android.core.VideoSize;

/**
 * Static-only registry that decides whether the running device is whitelisted and which encoder
 * profile the built-in device table gives it. Rules are registered through the whitelist and
 * blacklist methods. Norratia is notified once finalizeWhitelist has run and the device table is
 * built, in either order.
 */
public final class DeviceWhitelist {
    /**
     * Cached result of the first getDeviceInfo call. Only getDeviceInfo assigns it, and only while
     * it is null, so the table is built and searched just once for the life of the process.
     */
    private static DeviceInfo deviceInfo;
    /**
     * Checked before any list entry in isDeviceWhitelisted. Only allowAllDevices sets it, and
     * every blacklist method clears it, so call order matters. allowAllDevices then
     * blacklistBoard(x) leaves it false and x is blocked. blacklistBoard(x) then allowAllDevices
     * leaves it true and x passes.
     */
    private static boolean allDevicesWhitelisted = false;
    /**
     * Read by isDeviceWhitelisted to skip the device-table fallback. It is set together with the
     * seal on the BoardWhitelist itself.
     */
    private static boolean whitelistSealed = false;
    /**
     * Replaced by initDeviceTable and read only by getDeviceInfo, straight after that build.
     */
    private static DeviceTable deviceTable;
    /**
     * Created on first use by getWhitelist, so all registrations and the later findEntry lookup
     * share one instance.
     */
    private static BoardWhitelist whitelist;
    /**
     * Guards only the two handshake flags below. The other static fields are read and written
     * without it.
     */
    private static Object lock = new Object();
    /**
     * Set by finalizeWhitelist and never reset in this class.
     */
    private static boolean whitelistFinalized = false;
    /**
     * Set at the end of initDeviceTable, after every put, and never reset.
     */
    private static boolean deviceTableReady = false;

    public static void allowAllDevices() {
        // Lasts only until the next blacklist call, which clears it again.
        allDevicesWhitelisted = true;
    }

    public static void whitelistBoard(String board) {
        // The whitelist methods, unlike the blacklist ones, leave allDevicesWhitelisted as it is.
        // getWhitelist creates the list if this is the first rule.
        Logger.log("whitelisting board " + board);
        getWhitelist().addBoard(board);
    }

    public static void whitelistBoardVersion(String board, int version) {
        Logger.log("whitelisting board " + board + " on version " + version);
        // Same as whitelistBoard, but the version is handed to BoardWhitelist with the board. How
        // that version is compared is decided there.
        getWhitelist().addBoard(board, version);
    }

    public static void sealWhitelist() {
        // Once this flag is set, isDeviceWhitelisted no longer falls back to the device table.
        // Explicit entries still apply, because findEntry is checked before this flag.
        whitelistSealed = true;
        getWhitelist().seal();
    }

    public static void blacklistBoard(String board) {
        // Cleared first because allDevicesWhitelisted is tested before any list entry. Without
        // this, an earlier allowAllDevices would still let the blocked board through.
        allDevicesWhitelisted = false;
        Logger.log("blacklisting board " + board);
        getWhitelist().addBlockedBoard(board);
    }

    public static void blacklistBoardVersion(String board, int version) {
        Logger.log("blacklisting board " + board + " on version " + version);
        // Version-scoped counterpart of blacklistBoard. It also cancels any earlier
        // allowAllDevices.
        allDevicesWhitelisted = false;
        getWhitelist().addBlockedBoard(board, version);
    }

    public static void whitelistDevice(String device) {
        Logger.log("whitelisting device " + device);
        // Device rules go into the same BoardWhitelist as board rules. When both kinds could
        // match, findEntry decides which entry is returned.
        getWhitelist().addDevice(device);
    }

    public static void whitelistDeviceVersion(String device, int version) {
        Logger.log("whitelisting device " + device + " on version " + version);
        getWhitelist().addDevice(device, version);
    }

    /**
     * Precedence, highest first: allowAllDevices; then an explicit whitelist or blacklist entry;
     * then, only while the whitelist is unsealed, presence in the device table. Everything else
     * returns false. This call can build the device table, so it may fire
     * Norratia.notifyWhitelistFinalized as a side effect.
     */
    public static boolean isDeviceWhitelisted() {
        // Starts false, so a path that finds no rule reports the device as not whitelisted.
        boolean whitelisted = false;
        if(allDevicesWhitelisted) {
            Logger.log("all devices considered whitelisted");
            whitelisted = true;
        } else {
            WhitelistEntry entry;
            // A matching entry ends the search whether it allows or blocks. So a blocked device
            // that also has a profile in the device table stays blocked.
            if((entry = getWhitelist().findEntry()) != null) {
                Logger.log("device or board matches whitelist entry: ");
                Logger.log("board: " + entry.board);
                Logger.log("device: " + entry.device);
                Logger.log("sdkVersion: " + entry.sdkVersion);
                Logger.log("white: " + entry.white);
                // The entry's white flag becomes the result directly. The device table is not
                // consulted on this path.
                whitelisted = entry.white;
            } else if(!whitelistSealed) {
                Logger.log("whitelist entry not found, looking in device info list. ");
                // getDeviceInfo may build the device table here on first use, which can also fire
                // the finalize notification. A hit on any of its three key forms gives a
                // ListedDeviceInfo and so a true result.
                if(getDeviceInfo() instanceof ListedDeviceInfo) {
                    Logger.log("Device found in info list, whitelisted!");
                    whitelisted = true;
                } else {
                    Logger.log("blacklisted by default.");
                }
            } else {
                // The list is sealed and no entry matched, so the result stays false even for a
                // device the table lists.
                Logger.log("blacklisted by default.");
            }
        }

        return whitelisted;
    }

    // Norratia is notified only once both the whitelist and the device table are final.
    public static void finalizeWhitelist() {
        // The flag is set and the other flag is read under one lock. Example: if the table was
        // built first, deviceTableReady is true and this call notifies. If this call comes first,
        // it only sets the flag and initDeviceTable notifies later.
        synchronized(lock) {
            whitelistFinalized = true;
            if(deviceTableReady) {
                // Runs on every call made once the table is ready; no state here records that the
                // notification has already gone out.
                Norratia.notifyWhitelistFinalized();
            }

        }
    }

    public static void blacklistDevice(String device) {
        Logger.log("blacklisting device " + device);
        // Cleared so that an earlier allowAllDevices cannot override this block.
        allDevicesWhitelisted = false;
        getWhitelist().addBlockedDevice(device);
    }

    public static void blacklistDeviceVersion(String device, int version) {
        Logger.log("blacklisting device " + device + " on version " + version);
        // Same as blacklistDevice, with the version passed to BoardWhitelist alongside the device
        // name.
        allDevicesWhitelisted = false;
        getWhitelist().addBlockedDevice(device, version);
    }

    /**
     * Because this method is public, a call from anywhere can trigger the first table build and
     * the notification that may follow it, not only a call from isDeviceWhitelisted.
     */
    public static DeviceInfo getDeviceInfo() {
        // Only the first call builds the table and resolves the profile. Later calls return the
        // same object without looking again.
        if(deviceInfo == null) {
            // Lookup keys use Build.DEVICE and the SDK level directly, while the log lines below
            // show Norratia's device and board. The board that steers profile choice in
            // initDeviceTable is Norratia.getBoard().
            String device = Build.DEVICE;
            // The SDK level goes into the keys as a plain number, for example klte@19.
            int sdkVersion = Build.VERSION.SDK_INT;
            Logger.log("Device = " + Norratia.getDevice());
            Logger.log("Board = " + Norratia.getBoard());
            Logger.log("Android SDK = " + Build.VERSION.SDK_INT);
            // Must run before the lookups below, which read deviceTable. It also sets
            // deviceTableReady and may notify Norratia.
            initDeviceTable();
            // Lookup order: exact device and SDK, then device on any SDK, then any device on this SDK.
            if(deviceTable.entries.containsKey(device + "@" + sdkVersion)) {
                deviceInfo = new ListedDeviceInfo(deviceTable.entries.get(device + "@" + sdkVersion));
            } else if(deviceTable.entries.containsKey(device + "@*")) {
                deviceInfo = new ListedDeviceInfo(deviceTable.entries.get(device + "@*"));
            } else if(deviceTable.entries.containsKey("*@" + sdkVersion)) {
                deviceInfo = new ListedDeviceInfo(deviceTable.entries.get("*@" + sdkVersion));
            } else {
                // No key form matched. It is this type that makes the ListedDeviceInfo check in
                // isDeviceWhitelisted fail.
                deviceInfo = new UnlistedDeviceInfo();
            }
        }

        return deviceInfo;
    }

    private static BoardWhitelist getWhitelist() {
        // Every registration method goes through here, so the list exists before its first rule is
        // added.
        if(whitelist == null) {
            whitelist = new BoardWhitelist();
        }

        return whitelist;
    }

    /**
     * Called only from getDeviceInfo. It reads Norratia.getBoard() for the Galaxy S3, S4 and S5
     * choices; every other entry is the same whatever the board.
     */
    private static void initDeviceTable() {
        // A new table is built on each call. Its profiles depend on Norratia.getBoard() at that
        // moment, so the same device name can map to different encoders on different boards.
        deviceTable = new DeviceTable();
        // Both locals are reused as holders. Each block builds a profile into one of them and puts
        // it before the next block overwrites it, so which variable a profile sits in has no
        // effect after its puts.
        EncoderProfile profile;
        EncoderProfile variantProfile;
        // Every name in this array gets the same treatment from whichever branch below runs.
        String[] galaxyS3Devices = new String[]{"c1att", "c1ktt", "c1lgt", "c1skt", "d2att", "d2can", "d2cri", "d2dcm", "d2lteMetroPCS", "d2ltetmo", "d2mtr", "d2spi", "d2spr", "d2tfnspr", "d2tfnvzw", "d2tmo", "d2usc", "d2vmu", "d2vzw", "d2xar", "m0", "m0apt", "m0chn", "m0cmcc", "m0ctc", "m0ctcduos", "m0skt", "m3", "m3dcm", "SC-03E", "arubaslim"};
        // An exact match on msm8960, unlike the prefix tests used for the S4 and S5. A board such
        // as apq8064 takes the else branch here, yet counts as msm/apq below.
        if(Norratia.getBoard().equals("msm8960")) {
            // Unlike the else branch, this profile never calls useSoftwareEncoder, so that setting
            // keeps the builder's default.
            profile = (new EncoderProfileBuilder()).model("Galaxy S3").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).keyFrameInterval(4).build();

            for(String device : galaxyS3Devices) {
                // Only the version-free put for each name, so on this board these devices have no
                // SDK-specific entry.
                deviceTable.put(device, profile);
            }
        } else {
            profile = (new EncoderProfileBuilder()).model("Galaxy S3").videoSize(new VideoSize(720, 1280)).encoderName("OMX.SEC.AVC.Encoder").mimeType("video/avc").minSdk(21).keyFrameInterval(4).useSoftwareEncoder(false).build();
            // Identical to profile above apart from useCabac(false).
            variantProfile = (new EncoderProfileBuilder()).model("Galaxy S3").videoSize(new VideoSize(720, 1280)).encoderName("OMX.SEC.AVC.Encoder").mimeType("video/avc").minSdk(21).useCabac(false).keyFrameInterval(4).useSoftwareEncoder(false).build();

            // SDK 16 and 17 get their own profile; every other version falls back to the variant.
            for(String device : galaxyS3Devices) {
                // getDeviceInfo tries device@sdk before device@*. So on SDK 16 or 17 the
                // version-specific entry is found first, and it carries profile, which leaves
                // useCabac at the builder default.
                deviceTable.put(device, 16, profile);
                deviceTable.put(device, 17, profile);
                deviceTable.put(device, variantProfile);
            }
        }

        // Boards that are neither msm nor apq use the Exynos encoder.
        if(!Norratia.getBoard().startsWith("msm") && !Norratia.getBoard().startsWith("apq")) {
            profile = (new EncoderProfileBuilder()).model("Galaxy S4").videoSize(new VideoSize(720, 1280)).encoderName("OMX.Exynos.AVC.Encoder").mimeType("video/avc").minSdk(21).keyFrameInterval(4).useSoftwareEncoder(false).build();
        } else {
            // Like the msm8960 Galaxy S3 profile, this branch omits useSoftwareEncoder.
            profile = (new EncoderProfileBuilder()).model("Galaxy S4").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).keyFrameInterval(4).build();
        }

        // Each name below maps to whichever Galaxy S4 profile the board test just chose.
        deviceTable.put("ja3g", profile);
        deviceTable.put("ja3gduosctc", profile);
        deviceTable.put("ja3g", profile);
        deviceTable.put("ja3gduosctc", profile);
        deviceTable.put("jaltektt", profile);
        deviceTable.put("jaltelgt", profile);
        deviceTable.put("jalteskt", profile);
        deviceTable.put("jflte", profile);
        deviceTable.put("jflteaio", profile);
        deviceTable.put("jflteatt", profile);
        deviceTable.put("jfltecan", profile);
        deviceTable.put("jfltecri", profile);
        deviceTable.put("jfltecsp", profile);
        deviceTable.put("jfltelra", profile);
        deviceTable.put("jflterefreshspr", profile);
        deviceTable.put("jfltespr", profile);
        deviceTable.put("jfltetfntmo", profile);
        deviceTable.put("jfltetmo", profile);
        deviceTable.put("jflteusc", profile);
        deviceTable.put("jfltevzw", profile);
        deviceTable.put("jftdd", profile);
        deviceTable.put("jfvelte", profile);
        deviceTable.put("jfwifi", profile);
        deviceTable.put("ks01lte", profile);
        deviceTable.put("ks01ltektt", profile);
        deviceTable.put("ks01ltelgt", profile);
        deviceTable.put("ks01lteskt", profile);
        deviceTable.put("SC-04E", profile);
        deviceTable.put("jactivelte", profile);
        deviceTable.put("jactivelteatt", profile);
        deviceTable.put("jactivelteskt", profile);
        deviceTable.put("ja3gchnduos", profile);
        deviceTable.put("jgedlte", profile);
        // Same board split as for the Galaxy S4, with getBoard() evaluated again.
        if(!Norratia.getBoard().startsWith("msm") && !Norratia.getBoard().startsWith("apq")) {
            profile = (new EncoderProfileBuilder()).model("Galaxy S5").videoSize(new VideoSize(720, 1280)).encoderName("OMX.Exynos.AVC.Encoder").mimeType("video/avc").minSdk(21).keyFrameInterval(4).useSoftwareEncoder(false).build();
        } else {
            profile = (new EncoderProfileBuilder()).model("Galaxy S5").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).keyFrameInterval(4).build();
        }

        // Each name below gets the Galaxy S5 profile chosen above.
        deviceTable.put("k3g", profile);
        deviceTable.put("klte", profile);
        deviceTable.put("klteacg", profile);
        deviceTable.put("klteatt", profile);
        deviceTable.put("kltecan", profile);
        deviceTable.put("kltektt", profile);
        deviceTable.put("kltelgt", profile);
        deviceTable.put("kltelra", profile);
        deviceTable.put("klteMetroPCS", profile);
        deviceTable.put("klteskt", profile);
        deviceTable.put("kltespr", profile);
        deviceTable.put("kltetmo", profile);
        deviceTable.put("klteusc", profile);
        deviceTable.put("kltevzw", profile);
        deviceTable.put("kwifi", profile);
        deviceTable.put("SC-04F", profile);
        deviceTable.put("SCL23", profile);
        deviceTable.put("klteattactive", profile);
        // From here to the end, no profile depends on the board; each is fixed.
        profile = (new EncoderProfileBuilder()).model("Samsung Galaxy Mega 6.3").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).keyFrameInterval(4).build();
        deviceTable.put("melius3g", profile);
        deviceTable.put("melius3gduosctc", profile);
        deviceTable.put("meliuslte", profile);
        deviceTable.put("meliuslteatt", profile);
        deviceTable.put("meliusltecan", profile);
        deviceTable.put("meliusltektt", profile);
        deviceTable.put("meliusltelgt", profile);
        deviceTable.put("meliuslteMetroPCS", profile);
        deviceTable.put("meliuslteskt", profile);
        deviceTable.put("meliusltespr", profile);
        deviceTable.put("meliuslteusc", profile);
        // Sets no encoder name, MIME type or minSdk, so those keep EncoderProfileBuilder's
        // defaults. It is one of three profiles that call useSurfaceInput(true), with Nexus 5 and
        // Nexus 10.
        profile = (new EncoderProfileBuilder()).model("Nexus 4").videoSize(new VideoSize(768, 1280)).useSurfaceInput(true).keyFrameInterval(6).build();
        deviceTable.put("mako", profile);
        profile = (new EncoderProfileBuilder()).model("Nexus 5").videoSize(new VideoSize(720, 1280)).useSurfaceInput(true).keyFrameInterval(4).build();
        deviceTable.put("hammerhead", profile);
        // profileLevel(3) appears only here and in the Nexus 10 profile.
        profile = (new EncoderProfileBuilder()).model("Nexus 7").videoSize(new VideoSize(800, 1280)).keyFrameInterval(5).profileLevel(3).build();
        deviceTable.put("grouper", profile);
        deviceTable.put("tilapia", profile);
        // Apart from the model name, this differs from the Nexus 7 profile only by leaving
        // profileLevel unset.
        profile = (new EncoderProfileBuilder()).model("Nexus 7 HD").videoSize(new VideoSize(800, 1280)).keyFrameInterval(5).build();
        deviceTable.put("flo", profile);
        deviceTable.put("deb", profile);
        // The only profile in the table that sets scale; it passes 0.0D.
        variantProfile = (new EncoderProfileBuilder()).model("Nexus 10").videoSize(new VideoSize(800, 1280)).useSurfaceInput(true).keyFrameInterval(4).profileLevel(3).scale(0.0D).build();
        deviceTable.put("manta", variantProfile);
        // From here on, variantProfile is just a second holder. Profiles stored in it are built
        // and put the same way as those in profile.
        variantProfile = (new EncoderProfileBuilder()).model("HTC One M7").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).keyFrameInterval(4).build();
        deviceTable.put("m7", variantProfile);
        deviceTable.put("m7cdtu", variantProfile);
        deviceTable.put("m7cdug", variantProfile);
        deviceTable.put("m7cdwg", variantProfile);
        deviceTable.put("m7wls", variantProfile);
        deviceTable.put("m7wlv", variantProfile);
        profile = (new EncoderProfileBuilder()).model("HTC One Max").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).keyFrameInterval(4).build();
        deviceTable.put("t6ul", profile);
        deviceTable.put("t6wl", profile);
        deviceTable.put("t6whl", profile);
        variantProfile = (new EncoderProfileBuilder()).model("HTC One M8").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).keyFrameInterval(4).build();
        deviceTable.put("htc_m8", variantProfile);
        deviceTable.put("htc_m8dug", variantProfile);
        deviceTable.put("htc_m8whl", variantProfile);
        deviceTable.put("htc_m8wl", variantProfile);
        // Calls audioEncoderName instead of encoderName, so the video encoder name keeps the
        // builder default.
        profile = (new EncoderProfileBuilder()).model("HTC One X+").videoSize(new VideoSize(720, 1280)).audioEncoderName("OMX.google.aac.encoder").mimeType("video/avc").minSdk(21).keyFrameInterval(4).build();
        deviceTable.put("evitareul", profile);
        deviceTable.put("enrc2b", profile);
        // Unlike the Galaxy, Nexus and HTC One profiles above, this one and most that follow set
        // no keyFrameInterval.
        variantProfile = (new EncoderProfileBuilder()).model("HTC J One").videoSize(new VideoSize(768, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("m7wlj", variantProfile);
        profile = (new EncoderProfileBuilder()).model("HTC J Butterfly").videoSize(new VideoSize(768, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("dlxj", profile);
        variantProfile = (new EncoderProfileBuilder()).model("HTC Butterfly").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("dlxu", variantProfile);
        deviceTable.put("dlxub1", variantProfile);
        variantProfile = (new EncoderProfileBuilder()).model("HTC Droid DNA").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("dlx", variantProfile);
        profile = (new EncoderProfileBuilder()).model("INFOBAR A02").videoSize(new VideoSize(768, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("imnj", profile);
        profile = (new EncoderProfileBuilder()).model("LG isai LGL22 / LG G2").videoSize(new VideoSize(768, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("g2", profile);
        profile = (new EncoderProfileBuilder()).model("LG G Flex").videoSize(new VideoSize(768, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("zee", profile);
        // allowBframes(false) is set only in the three LG profiles that start here.
        profile = (new EncoderProfileBuilder()).model("LG G Optimus").videoSize(new VideoSize(768, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).allowBframes(false).build();
        deviceTable.put("geeb", profile);
        deviceTable.put("geehdc", profile);
        deviceTable.put("geehrc", profile);
        deviceTable.put("geehrc4g", profile);
        profile = (new EncoderProfileBuilder()).model("LG Optimus G Pro").videoSize(new VideoSize(768, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).allowBframes(false).build();
        deviceTable.put("geefhd", profile);
        deviceTable.put("geefhd4g", profile);
        deviceTable.put("geevl04e", profile);
        deviceTable.put("gvarfhd", profile);
        profile = (new EncoderProfileBuilder()).model("LG Optimus it L-05E").videoSize(new VideoSize(768, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).allowBframes(false).build();
        deviceTable.put("L05E", profile);
        // Across the table the VideoSize width is 720, 768 or 800 against 1280, except for the 384
        // by 640 Huawei profile further down.
        profile = (new EncoderProfileBuilder()).model("AQUOS PHONE SERIE SHL21 Pro").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SHL21", profile);
        profile = (new EncoderProfileBuilder()).model("AQUOS PHONE SERIE SHL22").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SHL22", profile);
        profile = (new EncoderProfileBuilder()).model("AQUOS PHONE SERIE SHL23").videoSize(new VideoSize(768, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SHL23", profile);
        profile = (new EncoderProfileBuilder()).model("AQUOS PHONE SERIE mini SHL24").videoSize(new VideoSize(768, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SHL24", profile);
        profile = (new EncoderProfileBuilder()).model("AQUOS PHONE SERIE SHL25").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SHL25", profile);
        profile = (new EncoderProfileBuilder()).model("AQUOS PHONE EX SH-02F").videoSize(new VideoSize(768, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SH-02F", profile);
        profile = (new EncoderProfileBuilder()).model("AQUOS PHONE EX SH-04E").videoSize(new VideoSize(768, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SH04E", profile);
        profile = (new EncoderProfileBuilder()).model("AQUOS PHONE si SH-07E").videoSize(new VideoSize(768, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SH-07E", profile);
        profile = (new EncoderProfileBuilder()).model("AQUOS PAD SH-06F").videoSize(new VideoSize(800, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SH-06F", profile);
        profile = (new EncoderProfileBuilder()).model("AQUOS PAD SHT22").videoSize(new VideoSize(800, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SHT22", profile);
        profile = (new EncoderProfileBuilder()).model("AQUOS Xx 304SH").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SG304SH", profile);
        profile = (new EncoderProfileBuilder()).model("AQUOS PHONE Xx mini 303SH").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SBM303SH", profile);
        profile = (new EncoderProfileBuilder()).model("AQUOS PHONE Xx mini 302SH").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SBM302SH", profile);
        profile = (new EncoderProfileBuilder()).model("AQUOS PHONE Xx 203SH").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SBM203SH", profile);
        profile = (new EncoderProfileBuilder()).model("AQUOS PHONE ZETA SH-01F").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SH-01F", profile);
        deviceTable.put("SH-01FDQ", profile);
        profile = (new EncoderProfileBuilder()).model("AQUOS PHONE ZETA SH-06E").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SH-06E", profile);
        profile = (new EncoderProfileBuilder()).model("Disney Mobile on docomo SH-05F").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SH-05F", profile);
        profile = (new EncoderProfileBuilder()).model("Disney Mobile on docomo F-07E").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("F07E", profile);
        profile = (new EncoderProfileBuilder()).model("Disney Mobile on docomo F-03F").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("F03F", profile);
        profile = (new EncoderProfileBuilder()).model("ARROWS NX F-01F").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("F01F", profile);
        profile = (new EncoderProfileBuilder()).model("ARROWS NX F-05F").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("F05F", profile);
        profile = (new EncoderProfileBuilder()).model("ARROWS NX F-06E").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("F06E", profile);
        // Sets no encoderName, unlike its neighbours, so the builder default applies.
        profile = (new EncoderProfileBuilder()).model("ARROWS X F-02E").videoSize(new VideoSize(720, 1280)).mimeType("video/avc").minSdk(21).build();
        deviceTable.put("F02E", profile);
        profile = (new EncoderProfileBuilder()).model("ARROWS A SoftBank 202F").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SBM202F", profile);
        profile = (new EncoderProfileBuilder()).model("ARROWS A SoftBank 301F").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SBM301F", profile);
        profile = (new EncoderProfileBuilder()).model("ARROWS Z FJL22").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("FJL22_jp_kdi", profile);
        profile = (new EncoderProfileBuilder()).model("Disney Mobile DM015K").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("DM015K", profile);
        profile = (new EncoderProfileBuilder()).model("Kyocera Digno M").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("KYL22", profile);
        profile = (new EncoderProfileBuilder()).model("Kyocera Digno R").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("202K", profile);
        profile = (new EncoderProfileBuilder()).model("URBANO L02").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("KYY22", profile);
        profile = (new EncoderProfileBuilder()).model("URBANO L01").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("KYY21", profile);
        profile = (new EncoderProfileBuilder()).model("NEC Medias X N-06E").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("N-06E", profile);
        profile = (new EncoderProfileBuilder()).model("NEC Medias X N-04E").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("N-04E", profile);
        profile = (new EncoderProfileBuilder()).model("ELUGA P").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("P-03E", profile);
        profile = (new EncoderProfileBuilder()).model("ELUGA X P-02").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("P-02E", profile);
        profile = (new EncoderProfileBuilder()).model("Xperia A").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SO-04E", profile);
        profile = (new EncoderProfileBuilder()).model("Xperia AX").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SO-01E", profile);
        profile = (new EncoderProfileBuilder()).model("Xperia A2").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SO-04F", profile);
        profile = (new EncoderProfileBuilder()).model("Xperia Z").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("C6602", profile);
        deviceTable.put("C6603", profile);
        deviceTable.put("C6606", profile);
        deviceTable.put("C6616", profile);
        deviceTable.put("L36h", profile);
        deviceTable.put("SO-02E", profile);
        profile = (new EncoderProfileBuilder()).model("Xperia Z1").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("C6902", profile);
        deviceTable.put("C6903", profile);
        deviceTable.put("C6906", profile);
        deviceTable.put("C6943", profile);
        deviceTable.put("L39h", profile);
        deviceTable.put("L39t", profile);
        deviceTable.put("L39u", profile);
        deviceTable.put("SO-01F", profile);
        deviceTable.put("SOL23", profile);
        profile = (new EncoderProfileBuilder()).model("Xperia Z2").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SO-03F", profile);
        deviceTable.put("D6502", profile);
        deviceTable.put("D6503", profile);
        deviceTable.put("D6543", profile);
        profile = (new EncoderProfileBuilder()).model("Xperia Z2 Tablet").videoSize(new VideoSize(800, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SGP511", profile);
        deviceTable.put("SGP512", profile);
        deviceTable.put("SGP521", profile);
        deviceTable.put("SGP551", profile);
        deviceTable.put("SO-05F", profile);
        profile = (new EncoderProfileBuilder()).model("Xperia Z1f").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SO-02F", profile);
        profile = (new EncoderProfileBuilder()).model("Xperia Z Ultra").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("C6802", profile);
        deviceTable.put("C6806", profile);
        deviceTable.put("C6833", profile);
        deviceTable.put("C6843", profile);
        deviceTable.put("SGP412", profile);
        deviceTable.put("SOL24", profile);
        deviceTable.put("XL39h", profile);
        profile = (new EncoderProfileBuilder()).model("Xperia UL").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SOL22", profile);
        profile = (new EncoderProfileBuilder()).model("Xperia SP").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("C5302", profile);
        deviceTable.put("C5303", profile);
        deviceTable.put("C5306", profile);
        deviceTable.put("M35h", profile);
        deviceTable.put("M35t", profile);
        deviceTable.put("M35c", profile);
        profile = (new EncoderProfileBuilder()).model("Xperia V").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("LT25i", profile);
        deviceTable.put("LT25c", profile);
        profile = (new EncoderProfileBuilder()).model("Xperia ZL").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("C6502", profile);
        deviceTable.put("C6503", profile);
        deviceTable.put("C6506", profile);
        profile = (new EncoderProfileBuilder()).model("Xperia ZL2").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("SOL25", profile);
        profile = (new EncoderProfileBuilder()).model("Motorola Moto X").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("ghost", profile);
        // Sets neither encoderName nor minSdk, so both keep the builder's defaults.
        variantProfile = (new EncoderProfileBuilder()).model("Motorola Moto G").videoSize(new VideoSize(720, 1280)).mimeType("video/avc").build();
        deviceTable.put("falcon_cdma", variantProfile);
        deviceTable.put("falcon_umts", variantProfile);
        deviceTable.put("falcon_umtsds", variantProfile);
        profile = (new EncoderProfileBuilder()).model("Motorola Droid Mini").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("obakem", profile);
        profile = (new EncoderProfileBuilder()).model("Motorola Droid Maxx").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("obake-maxx", profile);
        profile = (new EncoderProfileBuilder()).model("Pantech VEGA PTL21").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("maruko", profile);
        profile = (new EncoderProfileBuilder()).model("Xiaomi MI 2").videoSize(new VideoSize(720, 1280)).encoderName("OMX.qcom.video.encoder.avc").mimeType("video/avc").minSdk(21).build();
        deviceTable.put("aries", profile);
        // The only profile with compatibilityMode(true), and the only one with this encoder name.
        // Its 384 by 640 size is also the smallest in the table.
        profile = (new EncoderProfileBuilder()).model("Huawei Media Pad X").videoSize(new VideoSize(384, 640)).encoderName("OMX.k3.video.encoder.avc").mimeType("video/avc").minSdk(21).compatibilityMode(true).keyFrameInterval(4).build();
        deviceTable.put("hw7d501l", profile);
        // Sets no videoSize or encoderName; only the model, MIME type, minSdk and key-frame
        // interval.
        profile = (new EncoderProfileBuilder()).model("Huawei").mimeType("video/avc").minSdk(21).keyFrameInterval(4).build();
        deviceTable.put("hwH60", profile);
        // The only profile here with minSdk 19 instead of 21.
        profile = (new EncoderProfileBuilder()).model("Galaxy Note 2").videoSize(new VideoSize(720, 1280)).encoderName("OMX.SEC.AVC.Encoder").mimeType("video/avc").minSdk(19).maxBitrate(Integer.MAX_VALUE).build();
        // This profile is also the only one that sets maxBitrate, passing Integer.MAX_VALUE, the
        // largest int.
        deviceTable.put("SC-02E", profile);
        deviceTable.put("t03g", profile);
        deviceTable.put("t03gchn", profile);
        deviceTable.put("t03gchnduos", profile);
        deviceTable.put("t03gcmcc", profile);
        deviceTable.put("t03gctc", profile);
        deviceTable.put("t03gcuduos", profile);
        deviceTable.put("t0lte", profile);
        deviceTable.put("t0lteatt", profile);
        deviceTable.put("t0ltecan", profile);
        deviceTable.put("t0ltecmcc", profile);
        deviceTable.put("t0ltedcm", profile);
        deviceTable.put("t0ltektt", profile);
        deviceTable.put("t0ltelgt", profile);
        deviceTable.put("t0lteskt", profile);
        deviceTable.put("t0ltespr", profile);
        deviceTable.put("t0ltetmo", profile);
        deviceTable.put("t0lteusc", profile);
        deviceTable.put("t0ltevzw", profile);
        // Only the model and MIME type are set; every other setting comes from the builder's
        // defaults.
        profile = (new EncoderProfileBuilder()).model("Galaxy Note 3").mimeType("video/avc").build();
        deviceTable.put("ha3g", profile);
        deviceTable.put("hlte", profile);
        deviceTable.put("hlteatt", profile);
        deviceTable.put("hltecan", profile);
        deviceTable.put("hltektt", profile);
        deviceTable.put("hltelgt", profile);
        deviceTable.put("hlteskt", profile);
        deviceTable.put("hltespr", profile);
        deviceTable.put("hltetmo", profile);
        deviceTable.put("hlteusc", profile);
        deviceTable.put("hltevzw", profile);
        deviceTable.put("SC-02F", profile);
        deviceTable.put("SC-01F", profile);
        deviceTable.put("SCL22", profile);
        // Second half of the handshake with finalizeWhitelist. Both flags are set and read under
        // the same lock, so when each side runs once, exactly one of them sees both flags true and
        // notifies Norratia. The table is built only from getDeviceInfo, so no notification comes
        // from here until something asks for the device info.
        synchronized(lock) {
            // Set only after every put above, so the notification never goes out while the table
            // is half filled.
            deviceTableReady = true;
            // deviceTableReady was just set, so the outcome rests on whitelistFinalized alone. If
            // it is true, Norratia is notified now; if false, finalizeWhitelist will notify when
            // it runs.
            if(whitelistFinalized && deviceTableReady) {
                Norratia.notifyWhitelistFinalized();
            }

        }
    }
}
