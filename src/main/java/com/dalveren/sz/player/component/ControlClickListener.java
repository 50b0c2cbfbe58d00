/*
 * Click handler for a PlayButtonView. It samples the player position first, lets the view's event
 * listener claim the click, and otherwise toggles play/pause on the attached controller. It then
 * reports the click with the sampled position.
 */
package com.dalveren.sz.player.component;

import android.view.View;

import com.dalveren.sz.player.controller.PlayerWrapper;

public final class ControlClickListener implements View.OnClickListener {
    public final PlayButtonView control;

    public ControlClickListener(PlayButtonView control) {
        this.control = control;
    }

    @Override
    public final void onClick(View v) {
        PlayerWrapper controller = control.controller;
        // The position is read before any toggle, so onClickAt gets the time at the moment of the
        // click; -1 means no controller was attached.
        long time = controller != null? controller.getCurrentPosition() : -1L;

        PlayButtonView.ControlEventListener eventListener = control.eventListener;
        if(eventListener == null || !eventListener.handleClick()) {
            if(control.controller != null) {
                control.controller.togglePlayPause();
            }
        }

        PlayButtonView.ControlEventListener listener = control.eventListener;
        if(listener != null) {
            listener.onClickAt(control, time);
        }
    }
}
