/*
 * Contract for a playback timer that has a settable interval and can be stopped or released.
 */
package com.dalveren.sz.videoengine.contracts;

public interface PlaybackTimer {
    void setInterval(int interval);

    void release();

    void stop();
}
