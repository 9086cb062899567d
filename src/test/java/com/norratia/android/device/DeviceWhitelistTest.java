/*
 * Robolectric tests that fake the running device's name, board and SDK level and check the profile
 * and whitelist verdict DeviceWhitelist reports. resetWhitelist clears DeviceWhitelist's static
 * fields by reflection before every test, and several tests call it again midway to try a second
 * setup from a clean state. Finalization is checked through the debug log line that
 * Norratia.notifyWhitelistFinalized writes.
 */
package com.norratia.android.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceWhitelistTest {
    /**
     * The tests expect hammerhead to be in the device table and the name unlisted not to be.
     */
    private static final String LISTED = "hammerhead";
    private static final String UNLISTED = "unlisted";

    @Before
    public void resetWhitelist() {
        // Null for the stored info, the table and the rule list, and false for every flag below,
        // so seals, allow-all and finalization from one test do not reach the next.
        for(String field : new String[]{"deviceInfo", "deviceTable", "whitelist"}) {
            ReflectionHelpers.setStaticField(DeviceWhitelist.class, field, null);
        }
        for(String field : new String[]{"allDevicesWhitelisted", "whitelistSealed", "whitelistFinalized", "deviceTableReady"}) {
            ReflectionHelpers.setStaticField(DeviceWhitelist.class, field, false);
        }
        // Cleared so finalizedLogLines counts only this test's notifications.
        ShadowLog.clear();
        runningOn(LISTED, "msm8974", 35);
    }

    /**
     * ShadowBuild sets the values Norratia.getDevice and getBoard read; SDK_INT is static final,
     * so it is overwritten by reflection.
     */
    private static void runningOn(String device, String board, int sdkVersion) {
        ShadowBuild.setDevice(device);
        ShadowBuild.setBoard(board);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdkVersion);
    }

    private static EncoderProfile profileOn(String device, String board, int sdkVersion) {
        // Drops the stored device info before switching devices, so each call resolves the profile
        // for the newly set identity.
        ReflectionHelpers.setStaticField(DeviceWhitelist.class, "deviceInfo", null);
        runningOn(device, board, sdkVersion);
        return DeviceWhitelist.getDeviceInfo().encoderProfile;
    }

    private static long finalizedLogLines() {
        return ShadowLog.getLogs().stream().filter(log -> log.msg.equals("device whitelist finalized")).count();
    }

    @Test
    public void getDeviceInfoGivesListedDeviceItsProfile() {
        DeviceInfo info = DeviceWhitelist.getDeviceInfo();
        assertTrue(info instanceof ListedDeviceInfo);
        assertEquals("Nexus 5", info.encoderProfile.model);
        assertEquals(720, info.encoderProfile.videoSize.width);
        assertEquals(1280, info.encoderProfile.videoSize.height);
        assertTrue(info.encoderProfile.useSurfaceInput);
        assertEquals(4, info.encoderProfile.keyFrameInterval);
        assertTrue(info.encoderProfile.useCabac);

        assertNull(profileOn(UNLISTED, "msm8974", 35));
        assertTrue(DeviceWhitelist.getDeviceInfo() instanceof UnlistedDeviceInfo);
    }

    /**
     * Encoder names follow the device and board, and m0 on smdk4x12 is expected to keep CABAC at
     * SDK 16 but lose it at SDK 19.
     */
    @Test
    public void boardAndSdkSteerGalaxyProfiles() {
        assertEquals("OMX.qcom.video.encoder.avc", profileOn("d2att", "msm8960", 19).encoderName);
        EncoderProfile s3OnSdk16 = profileOn("m0", "smdk4x12", 16);
        assertEquals("OMX.SEC.AVC.Encoder", s3OnSdk16.encoderName);
        assertTrue(s3OnSdk16.useCabac);
        assertFalse(profileOn("m0", "smdk4x12", 19).useCabac);

        assertEquals("OMX.qcom.video.encoder.avc", profileOn("jflte", "apq8064", 19).encoderName);
        assertEquals("OMX.Exynos.AVC.Encoder", profileOn("ja3g", "universal5410", 19).encoderName);
        assertEquals("OMX.qcom.video.encoder.avc", profileOn("klte", "msm8974", 19).encoderName);
        assertEquals("OMX.Exynos.AVC.Encoder", profileOn("k3g", "universal5422", 19).encoderName);
    }

    /**
     * A listed device passes before sealing and fails once sealed with no rules; an unlisted
     * device fails even unsealed.
     */
    @Test
    public void tableDecidesUntilSealed() {
        assertTrue(DeviceWhitelist.isDeviceWhitelisted());
        DeviceWhitelist.sealWhitelist();
        assertFalse(DeviceWhitelist.isDeviceWhitelisted());

        resetWhitelist();
        runningOn(UNLISTED, "msm8974", 35);
        assertFalse(DeviceWhitelist.isDeviceWhitelisted());
    }

    @Test
    public void whitelistRulesLetInUnlistedDeviceAfterSealing() {
        runningOn(UNLISTED, "board1", 35);
        DeviceWhitelist.whitelistDeviceVersion(UNLISTED, 21);
        DeviceWhitelist.whitelistBoardVersion("board1", 22);
        DeviceWhitelist.sealWhitelist();
        // Added after sealing; the false result at SDK 35 shows it is expected to have no effect.
        DeviceWhitelist.whitelistDevice(UNLISTED);
        assertFalse(DeviceWhitelist.isDeviceWhitelisted());
        // SDK 21 matches the device rule, and another device at SDK 22 matches the board rule.
        runningOn(UNLISTED, "board1", 21);
        assertTrue(DeviceWhitelist.isDeviceWhitelisted());
        runningOn("other", "board1", 22);
        assertTrue(DeviceWhitelist.isDeviceWhitelisted());

        resetWhitelist();
        runningOn(UNLISTED, "board2", 35);
        DeviceWhitelist.whitelistDevice(UNLISTED);
        DeviceWhitelist.whitelistBoard("board3");
        DeviceWhitelist.sealWhitelist();
        assertTrue(DeviceWhitelist.isDeviceWhitelisted());
        runningOn("other", "board3", 35);
        assertTrue(DeviceWhitelist.isDeviceWhitelisted());
    }

    @Test
    public void blacklistDeviceKeepsOutListedDeviceAndLastRuleWins() {
        // With allow-all on, the later of two rules for the same device decides: blacklist then
        // whitelist yields true.
        DeviceWhitelist.allowAllDevices();
        DeviceWhitelist.blacklistDevice(LISTED);
        assertFalse(DeviceWhitelist.isDeviceWhitelisted());
        DeviceWhitelist.whitelistDevice(LISTED);
        assertTrue(DeviceWhitelist.isDeviceWhitelisted());

        resetWhitelist();
        DeviceWhitelist.allowAllDevices();
        // A versioned blacklist blocks only at SDK 21, so the default SDK 35 still passes.
        DeviceWhitelist.blacklistDeviceVersion(LISTED, 21);
        assertTrue(DeviceWhitelist.isDeviceWhitelisted());
        runningOn(LISTED, "msm8974", 21);
        assertFalse(DeviceWhitelist.isDeviceWhitelisted());
    }

    @Test
    public void blacklistBoardKeepsOutListedDevice() {
        DeviceWhitelist.blacklistBoardVersion("msm8974", 21);
        assertTrue(DeviceWhitelist.isDeviceWhitelisted());
        runningOn(LISTED, "msm8974", 21);
        assertFalse(DeviceWhitelist.isDeviceWhitelisted());

        resetWhitelist();
        DeviceWhitelist.blacklistBoard("msm8974");
        assertFalse(DeviceWhitelist.isDeviceWhitelisted());
    }

    @Test
    public void allowAllDevicesUntilLaterBlacklist() {
        runningOn(UNLISTED, "msm8974", 35);
        DeviceWhitelist.blacklistBoard("msm8974");
        // allowAllDevices after the board blacklist is expected to override it, while a blacklist
        // added later, even for another board, turns the verdict back to false.
        DeviceWhitelist.allowAllDevices();
        assertTrue(DeviceWhitelist.isDeviceWhitelisted());
        DeviceWhitelist.blacklistBoardVersion("other", 21);
        assertFalse(DeviceWhitelist.isDeviceWhitelisted());
    }

    /**
     * Finalizing before device info is resolved logs nothing until the first getDeviceInfo, and a
     * second call adds no line; in the other order, isDeviceWhitelisted alone logs nothing and
     * finalizeWhitelist then logs once.
     */
    @Test
    public void finalizeNotifiesOnceInEitherOrder() {
        DeviceWhitelist.finalizeWhitelist();
        assertEquals(0, finalizedLogLines());
        DeviceWhitelist.getDeviceInfo();
        DeviceWhitelist.getDeviceInfo();
        assertEquals(1, finalizedLogLines());

        resetWhitelist();
        DeviceWhitelist.isDeviceWhitelisted();
        assertEquals(0, finalizedLogLines());
        DeviceWhitelist.finalizeWhitelist();
        assertEquals(1, finalizedLogLines());
    }
}
