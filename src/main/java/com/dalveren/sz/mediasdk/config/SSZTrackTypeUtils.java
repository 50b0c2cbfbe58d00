package com.dalveren.sz.mediasdk.config;

/**
 * The job's track type is a set of flags: 1 sends the old (v1) tracking events, 2 the new (v2)
 * ones, 3 both.
 */
public final class SSZTrackTypeUtils {
    public static final int TRACK_V1 = 1;
    public static final int TRACK_V2 = 2;

    private SSZTrackTypeUtils() {
    }

    public static boolean isSupportV1(int trackType) {
        return (trackType & TRACK_V1) != 0;
    }

    public static boolean isSupportV2(int trackType) {
        return (trackType & TRACK_V2) != 0;
    }

    public static boolean isValid(int trackType) {
        return trackType >= TRACK_V1 && trackType <= (TRACK_V1 | TRACK_V2);
    }
}
