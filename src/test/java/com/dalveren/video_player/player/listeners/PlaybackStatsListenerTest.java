package com.dalveren.video_player.player.listeners;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlaybackStatsListenerTest {

    private static void frames(PlaybackStatsListener stats, int count, long gapMs) {
        for (int i = 0; i < count; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(gapMs));
            stats.onFrameProcessed(SystemClock.elapsedRealtime() * 1000);
        }
    }

    @Test
    public void fpsFollowsTheRateAfterADroppedFrame() {
        PlaybackStatsListener stats = new PlaybackStatsListener(null, null);
        stats.resetStats();
        frames(stats, 25, 100);          // 10 fps over the first 2.5 s
        assertEquals(10f, stats.fps, 0.5f);
        stats.onFrameDropped();
        frames(stats, 12, 200);          // then 5 fps for 2.4 s
        assertEquals(5f, stats.fps, 0.5f);
    }
}
