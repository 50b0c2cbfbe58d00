package com.dalveren.app.ui.video;

/**
 * Hears when a video page shows or hides its control bar, so the screen can show or hide its own
 * controls with it.
 */
public interface TopBarStatusListener {
    void onTopBarStatusChanged(boolean shown);
}
