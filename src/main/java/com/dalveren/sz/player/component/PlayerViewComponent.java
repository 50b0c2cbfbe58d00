/*
 * Wraps an existing view as a player component and applies PlayButtonView's selection rules to
 * that view. Clicks are handled by StickerDurationClickListener, which reads this object's public
 * controller and eventListener fields.
 */
package com.dalveren.sz.player.component;

import android.os.Bundle;
import android.view.View;

import com.dalveren.sz.player.controller.PlayerComponent;
import com.dalveren.sz.player.controller.PlayerComponentUtils;
import com.dalveren.sz.player.controller.PlayerWrapper;

public class PlayerViewComponent implements PlayerComponent {
    public PlayerWrapper controller;
    public ViewEventListener eventListener;
    public final View view;

    /**
     * Marker interface with no methods; the click listener casts any non-null instance to
     * DurationViewHolder.
     */
    public interface ViewEventListener {
    }

    public PlayerViewComponent(View view) {
        this.view = view;
        view.setOnClickListener(new StickerDurationClickListener(this));
    }

    @Override
    public void attachController(PlayerWrapper controller) {
        this.controller = controller;
    }

    @Override
    public void onPlayState(int playState) {
        if(playState == 3) {
            view.setSelected(true);
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean shouldAttachView() {
        // Delegates the attach decision to PlayerComponentUtils.canAttach, which as shown returns
        // false, so the container does not add this view.
        return PlayerComponentUtils.canAttach(this);
    }

    @Override
    public void onShow() {
        PlayerComponentUtils.onShow(this);
    }

    @Override
    public void onHide() {
        PlayerComponentUtils.onHide(this);
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        if(event == 3910) {
            boolean handlePause = bundle.getBoolean("KEY_HANDLE_PAUSE_STATE", true);
            view.setSelected(!handlePause);
        }
    }
}
