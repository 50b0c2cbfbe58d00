package com.dalveren.sz.mmsplayer.player.exoplayer.config;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

/**
 * Buffering for short feed videos: playback starts after 0.5 s of media (1 s after a stall) and
 * loading keeps 2.5 to 15 s ahead, so switching between feed items wastes little data.
 */
public class PlayerLoadControl extends DefaultLoadControl {
    public static final int MIN_BUFFER_MS = 2_500;
    public static final int MAX_BUFFER_MS = 15_000;
    public static final int BUFFER_FOR_PLAYBACK_MS = 500;
    public static final int BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 1_000;

    public PlayerLoadControl() {
        super(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE), MIN_BUFFER_MS, MAX_BUFFER_MS,
                BUFFER_FOR_PLAYBACK_MS, BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS, C.LENGTH_UNSET, true,
                DEFAULT_BACK_BUFFER_DURATION_MS, DEFAULT_RETAIN_BACK_BUFFER_FROM_KEYFRAME);
    }
}
