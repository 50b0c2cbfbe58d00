/*
 * Holds fixed option lists, inclusive ranges and a few adjustable defaults as static fields,
 * reached either statically or through the INSTANCE object.
 */
package com.dalveren.sz.mediasdk.bridge.utils;

import kotlin.ranges.IntRange;

public final class MediaBridgeConfig {

    public static final MediaBridgeConfig INSTANCE = new MediaBridgeConfig();

    public static final Integer[] defaultModesArray = {0, 1, 2};
    public static final Integer[] modeOrderAArray = {1, 2, 3};
    public static final Integer[] modeOrderBArray = {3, 1, 2};

    public static final Integer[] speedOptionsArray = {0, 1};
    public static final Integer[] videoModesArray = {0, 1};
    public static final Integer[] cameraFacingsArray = {0, 1};

    /**
     * Kotlin IntRange includes both ends, so 1 and 600 are both valid; defaultMinDuration 3 and
     * defaultMaxDuration 60 fall inside it.
     */
    public static final IntRange durationRange = new IntRange(1, 600);

    /**
     * Not final, so any caller can change these defaults while the app runs.
     */
    public static int defaultMinDuration = 3;
    public static int defaultMaxDuration = 60;

    public static final Integer[] timerOptionsArray = {0, 2, 5};
    public static final Integer[] ratioOptionsArray = {0, 1, 2, 3};
    public static final Integer[] toolTypesArray = {2, 4, 5, 6, 7};
    public static final Integer[] toolSupportModesArray = {1, 2, 3};
    public static final Integer[] beautyModeBArray = {3, 1, 2};

    /**
     * Includes both 1 and 15; defaultMaxCount 6 lies within it.
     */
    public static final IntRange maxCountRange = new IntRange(1, 15);
    public static int defaultMaxCount = 6;
    public static final Integer[] videoMenusArray = {1, 2, 6, 8, 10};

    public static final String[] actionNamesArray = {"post", "upload", "done", "go"};

    public static int retryCount = 3;
    /**
     * 60 times 60.
     */
    public static int secondPerHour = 3600;
}
