/*
 * Thin adapter that forwards every Player call to the wrapped player and adds togglePlayPause for
 * click handlers.
 */
package com.dalveren.sz.player.controller;

import android.graphics.Bitmap;

public class PlayerWrapper implements Player {
    /**
     * The wrapped player is not null-checked; a null player makes every call throw
     * NullPointerException.
     */
    public final Player controller;

    public PlayerWrapper(Player controller) {
        this.controller = controller;
    }

    @Override
    public boolean isPlaying() {
        return controller.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return controller.getCurrentPosition();
    }

    @Override
    public void seekTo(long position) {
        controller.seekTo(position);
    }

    /**
     * Decides from isPlaying at the moment of the call: a playing player is paused, and any other
     * player, including a stopped or unprepared one, is asked to start.
     */
    public void togglePlayPause() {
        if(controller.isPlaying()) {
            controller.pause();
        } else {
            controller.start();
        }
    }

    @Override
    public void pause() {
        controller.pause();
    }

    @Override
    public void start() {
        controller.start();
    }

    @Override
    public Bitmap captureFrame() {
        return controller.captureFrame();
    }

    @Override
    public void setBufferDuration(long bufferDuration) {
        controller.setBufferDuration(bufferDuration);
    }
}
