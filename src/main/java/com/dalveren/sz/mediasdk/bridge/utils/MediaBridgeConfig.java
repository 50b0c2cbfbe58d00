package com.dalveren.sz.mediasdk.bridge.utils;

import kotlin.ranges.IntRange;

/**
 * The arrays are final references, but any caller can still reassign their elements. The int
 * fields are mutable statics shared process-wide.
 */
public final class MediaBridgeConfig {

    public static final MediaBridgeConfig INSTANCE = new MediaBridgeConfig();

    public static final Integer[] defaultModes = {0, 1, 2};
    public static final Integer[] modeOrderA = {1, 2, 3};
    public static final Integer[] modeOrderB = {3, 1, 2};

    public static final Integer[] speedOptions = {0, 1};
    public static final Integer[] zoomOptions = {0, 1};
    public static final Integer[] filterOptions = {0, 1};

    /**
     * IntRange includes both ends, so 1 and 600 are both valid.
     */
    public static final IntRange durationRange = new IntRange(1, 600);

    public static int maxCount = 3;
    public static int maxDurationSeconds = 60;

    public static final Integer[] timerOptions = {0, 2, 5};
    public static final Integer[] ratioOptions = {0, 1, 2, 3};
    public static final Integer[] countdownOptions = {2, 4, 5, 6, 7};
    public static final Integer[] beautyModeA = {1, 2, 3};
    public static final Integer[] beautyModeB = {3, 1, 2};

    /**
     * Covers 1 through 15 inclusive.
     */
    public static final IntRange secondsRange = new IntRange(1, 15);
    public static int frameRate = 6;
    public static final Integer[] trimOptions = {1, 2, 6, 8, 10};

    public static final String[] actionNames = {"post", "upload", "done", "go"};

    public static int maxRetryCount = 3;
    public static int secondsPerHour = 3600;
}
