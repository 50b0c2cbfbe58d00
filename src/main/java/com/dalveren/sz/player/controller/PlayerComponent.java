/*
 * Contract for views layered on a player: the container attaches a controller, pushes play states
 * and events, and may add the view. Replace and release hooks default to no-ops.
 */
package com.dalveren.sz.player.controller;

import android.os.Bundle;
import android.view.View;

public interface PlayerComponent {
    void attachController(PlayerWrapper controller);
    void onPlayState(int playState);
    void onPlayEvent(int event, Bundle extra);
    View getView();
    boolean shouldAttachView();
    void onShow();
    void onHide();

    default void onPlayerReplaced() {
    }

    default void onPlayerRelease() {
    }
}
