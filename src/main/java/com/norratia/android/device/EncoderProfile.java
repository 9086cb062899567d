/*
 * Holds one device's encoder settings as final fields copied from an EncoderProfileBuilder at
 * build time, so later setter calls on that builder leave an existing profile unchanged. Reference
 * fields such as videoSize and the encoder names are null when the table entry never sets them,
 * and unset int fields are 0.
 */
package com.norratia.android.device;

import com.norratia.android.core.VideoSize;

/**
 * Encoder settings that the device table gives a device. Built by EncoderProfileBuilder; a value
 * that the table does not set keeps the builder's default.
 */
public final class EncoderProfile {
    public final String model;
    public final VideoSize videoSize;
    public final String encoderName;
    public final String audioEncoderName;
    public final String mimeType;
    public final int minSdk;
    public final int keyFrameInterval;
    public final int profileLevel;
    public final int maxBitrate;
    public final double scale;
    public final boolean useSoftwareEncoder;
    public final boolean useCabac;
    public final boolean useSurfaceInput;
    public final boolean allowBframes;
    public final boolean compatibilityMode;

    /**
     * Package-private, so only code in this package can create a profile; it reads the builder's
     * package-private fields directly.
     */
    EncoderProfile(EncoderProfileBuilder builder) {
        this.model = builder.model;
        this.videoSize = builder.videoSize;
        this.encoderName = builder.encoderName;
        this.audioEncoderName = builder.audioEncoderName;
        this.mimeType = builder.mimeType;
        this.minSdk = builder.minSdk;
        this.keyFrameInterval = builder.keyFrameInterval;
        this.profileLevel = builder.profileLevel;
        this.maxBitrate = builder.maxBitrate;
        this.scale = builder.scale;
        this.useSoftwareEncoder = builder.useSoftwareEncoder;
        this.useCabac = builder.useCabac;
        this.useSurfaceInput = builder.useSurfaceInput;
        this.allowBframes = builder.allowBframes;
        this.compatibilityMode = builder.compatibilityMode;
    }
}
