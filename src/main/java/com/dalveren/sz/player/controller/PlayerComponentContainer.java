/*
 * FrameLayout that holds player components in insertion order and keeps the last play state so
 * that components added later catch up.
 */
package com.dalveren.sz.player.controller;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.LinkedList;
import java.util.List;

public class PlayerComponentContainer extends FrameLayout {
    public PlayerWrapper controller;

    public final List<PlayerComponent> components = new LinkedList<>();

    public int playState = 0;

    public PlayerComponentContainer(Context context) {
        super(context);
    }

    public void addComponent(PlayerComponent component) {
        if(component == null) {
            return;
        }
        components.add(component);

        if(component.shouldAttachView()) {
            addView(component.getView());
        }
        // Each new component gets the current controller and state at once; a controller assigned
        // later is not passed to components already added.
        component.attachController(controller);
        component.onPlayState(playState);
    }

    public final void setPlayState(int playState) {
        // Components are notified before the stored state changes, so a callback reading playState
        // still sees the previous value.
        for(int i = 0; i < components.size(); i++) {
            components.get(i).onPlayState(playState);
        }

        // update current play state
        this.playState = playState;
    }
}
