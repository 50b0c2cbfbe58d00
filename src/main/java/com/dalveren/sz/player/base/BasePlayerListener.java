package com.dalveren.sz.player.base;

/**
 * Told of each new play state of a player view.
 */
public interface BasePlayerListener {
    void onPlayStateChanged(int state);
}
