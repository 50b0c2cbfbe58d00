/*
 * Callback contract through which a player reports preparation, lifecycle events, video size with
 * frame rate, and playback progress.
 */
package com.dalveren.sz.player.business.listeners;

import androidx.lifecycle.Lifecycle;

public interface PlayerListener {
    void onPrepared();
    void onLifecycleEvent(Lifecycle.Event event);
    void onVideoSizeChanged(int width, int height, int fps);

    void onProgressChanged(long current, long total);
}
