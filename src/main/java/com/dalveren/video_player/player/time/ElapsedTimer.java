package com.dalveren.video_player.player.time;

import android.os.SystemClock;

public class ElapsedTimer {
    public long startMs;
    public long elapsedMs;

    public void reset() {
        startMs = SystemClock.elapsedRealtime();
        elapsedMs = 0;
    }
}
