/*
 * Image-button component for the player's component container. The container hands it a
 * PlayerWrapper, and play states and events from the player set its selected state, which picks
 * the image in the play selector drawable. Clicks go through ControlClickListener, which reads the
 * public controller and eventListener fields directly, so both must be set before a click can act
 * on the player.
 */
package com.dalveren.sz.player.component;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.es.R;
import com.dalveren.sz.player.controller.PlayerComponent;
import com.dalveren.sz.player.controller.PlayerComponentUtils;
import com.dalveren.sz.player.controller.PlayerWrapper;

public class PlayButtonView extends AppCompatImageView implements PlayerComponent {
    public PlayerWrapper controller;
    public ControlEventListener eventListener;

    /**
     * Hook for callers: handleClick returning true suppresses the default play/pause toggle, and
     * onClickAt is then called in every case with the position sampled before the click was
     * handled.
     */
    public interface ControlEventListener {
        boolean handleClick();

        void onClickAt(PlayButtonView view, long currentPosition);
    }

    public PlayButtonView(Context context) {
        super(context, null, 0);

        setScaleType(ScaleType.CENTER_INSIDE);
        setImageResource(R.drawable.mediasdk_ic_play_selector);
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // Registered in the constructor, so the view is clickable as soon as it is built; because
        // getOnClickListener is overridable, a subclass override runs before that subclass's own
        // fields are initialised.
        setOnClickListener(getOnClickListener());
    }

    public OnClickListener getOnClickListener(){
        return new ControlClickListener(this);
    }

    public void setControlEventListener(ControlEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void attachController(PlayerWrapper controller) {
        this.controller = controller;
    }

    @Override
    public void onPlayState(int playState) {
        // Only state 3 sets selected; other states leave the selection unchanged, so deselection
        // comes only from event 3910.
        if(playState == 3) {
            setSelected(true);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldAttachView() {
        return true;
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
            // Selected when KEY_HANDLE_PAUSE_STATE is false; a missing key defaults to true, which
            // clears the selection.
            setSelected(!bundle.getBoolean("KEY_HANDLE_PAUSE_STATE", true));
        }
    }

}
