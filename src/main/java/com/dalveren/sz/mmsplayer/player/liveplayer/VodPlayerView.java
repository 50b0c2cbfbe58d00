/*
 * Video view for the vod player that also serves as a PlayerView. It maps PlayerView resize modes
 * onto the base view's render modes. When the view is removed from its window, it asks the player
 * behind a registered detach callback to finish its report.
 */
package com.dalveren.sz.mmsplayer.player.liveplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.dalveren.sz.mmsplayer.player.PlayerDetachListener;
import com.dalveren.sz.mmsplayer.player.common.PlayerView;
import com.dalveren.video_player.view.BaseVideoView;

public class VodPlayerView extends BaseVideoView implements PlayerView {

    public PlayerView.DetachCallback detachedCallback;

    public VodPlayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The callback must be a PlayerDetachListener because it is cast to one. With no callback
        // set, detaching only runs the base class behavior.
        if (detachedCallback != null) {
            ((PlayerDetachListener) detachedCallback).player.finishReport();
        }
    }

    @Override
    public void setDetachedFromWindowCallback(PlayerView.DetachCallback callback) {
        this.detachedCallback = callback;
    }

    @Override
    public void setResizeMode(int resizeMode) {
        // Mode 0 maps to render mode 1, modes 3 and 4 both map to 0, and any other value passes
        // through unchanged; for example, 2 stays 2.
        switch (resizeMode) {
            case 0:
                setRenderMode(1);
                break;
            case 3:
                setRenderMode(0);
                break;
            case 4:
                setRenderMode(0);
                break;
            default:
                setRenderMode(resizeMode);
                break;
        }
    }
}
