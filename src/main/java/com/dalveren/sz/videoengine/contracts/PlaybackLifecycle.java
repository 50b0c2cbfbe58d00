/*
 * Callbacks fired as playback changes state, plus a seek to a time in microseconds.
 */
package com.dalveren.sz.videoengine.contracts;

public interface PlaybackLifecycle {
    void onStop();

    void onPause();

    void onResume();

    void onStart();

    void seekTo(long timeUs);
}
