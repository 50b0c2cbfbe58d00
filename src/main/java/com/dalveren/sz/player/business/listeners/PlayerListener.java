package com.dalveren.sz.player.business.listeners;

import androidx.lifecycle.j;

/**
 * Callbacks a player uses to report preparation, lifecycle changes, frame size and progress.
 */
public interface PlayerListener {
    void onPrepared();
    void onLifecycleEvent(j.a event);
    void onVideoSizeChanged(int width, int height, int fps);

    void onProgressChanged(long current, long total);
}
