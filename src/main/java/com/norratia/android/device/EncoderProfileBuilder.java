/*
 * Collects encoder settings through chained setters, each storing one value and returning the same
 * builder, then hands them to EncoderProfile in build. The builder keeps mutable state and is not
 * tied to one profile: build can run more than once, and each profile reflects the values set up
 * to that call.
 */
package com.norratia.android.device;

import com.norratia.android.core.VideoSize;

/**
 * Fluent builder for EncoderProfile. CABAC and B-frames are on and the scale is 1.0 unless a
 * table entry turns them off; every other value keeps Java's default.
 */
public final class EncoderProfileBuilder {
    /**
     * Package-private so the EncoderProfile constructor can copy these fields without getters.
     */
    String model;
    VideoSize videoSize;
    String encoderName;
    String audioEncoderName;
    String mimeType;
    /**
     * An unset int such as minSdk, profileLevel or maxBitrate stays 0 in the built profile.
     */
    int minSdk;
    int keyFrameInterval;
    int profileLevel;
    int maxBitrate;
    double scale = 1.0D;
    boolean useSoftwareEncoder;
    boolean useCabac = true;
    boolean useSurfaceInput;
    boolean allowBframes = true;
    boolean compatibilityMode;

    public EncoderProfileBuilder model(String model) {
        this.model = model;
        return this;
    }

    public EncoderProfileBuilder videoSize(VideoSize videoSize) {
        this.videoSize = videoSize;
        return this;
    }

    public EncoderProfileBuilder encoderName(String encoderName) {
        this.encoderName = encoderName;
        return this;
    }

    public EncoderProfileBuilder audioEncoderName(String audioEncoderName) {
        this.audioEncoderName = audioEncoderName;
        return this;
    }

    public EncoderProfileBuilder mimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public EncoderProfileBuilder minSdk(int minSdk) {
        this.minSdk = minSdk;
        return this;
    }

    public EncoderProfileBuilder keyFrameInterval(int keyFrameInterval) {
        this.keyFrameInterval = keyFrameInterval;
        return this;
    }

    public EncoderProfileBuilder profileLevel(int profileLevel) {
        this.profileLevel = profileLevel;
        return this;
    }

    public EncoderProfileBuilder maxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
        return this;
    }

    public EncoderProfileBuilder scale(double scale) {
        this.scale = scale;
        return this;
    }

    public EncoderProfileBuilder useSoftwareEncoder(boolean useSoftwareEncoder) {
        this.useSoftwareEncoder = useSoftwareEncoder;
        return this;
    }

    /**
     * Passing false is the only way to turn CABAC off, since the field starts true.
     */
    public EncoderProfileBuilder useCabac(boolean useCabac) {
        this.useCabac = useCabac;
        return this;
    }

    public EncoderProfileBuilder useSurfaceInput(boolean useSurfaceInput) {
        this.useSurfaceInput = useSurfaceInput;
        return this;
    }

    /**
     * Likewise starts true; an entry must pass false to disable B-frames.
     */
    public EncoderProfileBuilder allowBframes(boolean allowBframes) {
        this.allowBframes = allowBframes;
        return this;
    }

    public EncoderProfileBuilder compatibilityMode(boolean compatibilityMode) {
        this.compatibilityMode = compatibilityMode;
        return this;
    }

    /**
     * Creates a new profile on each call from the current values; nothing is checked, so unset
     * names and sizes stay null.
     */
    public EncoderProfile build() {
        return new EncoderProfile(this);
    }
}
