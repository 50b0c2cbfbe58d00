/*
 * Contract for controlling playback through its lifecycle, including seeking to a time in
 * microseconds.
 */
package com.dalveren.sz.videoengine.contracts;

public interface Playback {
    void resume();

    void pause();

    void release();

    void seekTo(long timeUs);

    void start();

    void stop();
}
