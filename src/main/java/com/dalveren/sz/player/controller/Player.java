/*
 * Minimal playback control contract: play state, position and seeking, start and pause, frame
 * capture and buffer duration.
 */
package com.dalveren.sz.player.controller;

import android.graphics.Bitmap;

public interface Player {
    boolean isPlaying();
    long getCurrentPosition();
    void seekTo(long position);

    void pause();
    void start();
    public Bitmap captureFrame();

    void setBufferDuration(long bufferDuration);

}
