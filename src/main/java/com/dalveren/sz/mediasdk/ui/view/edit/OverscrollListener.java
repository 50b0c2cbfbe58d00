package com.dalveren.sz.mediasdk.ui.view.edit;

import androidx.lifecycle.Lifecycle;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.player.business.listeners.PlayerListener;

/**
 * Keeps the edit page's video inside its trim: once playback runs past the trimmed end it seeks
 * back to the trimmed start, so the clip loops.
 */
public class OverscrollListener implements PlayerListener {
    private static final String TAG = "SSZMediaVideoEditFragment";
    public final SSZMediaVideoEditFragment fragment;

    public OverscrollListener(SSZMediaVideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared() {
        FeatureToggle2.logInfo(TAG, "player prepared");
    }

    @Override
    public void onLifecycleEvent(Lifecycle.Event event) {
        FeatureToggle2.logInfo(TAG, "player lifecycle " + event);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int fps) {
        FeatureToggle2.logInfo(TAG, "video size " + width + "x" + height + " fps " + fps);
    }

    @Override
    public void onProgressChanged(long current, long total) {
        MediaEditBottomBarEntity entity = fragment.context.bottomBarEntity;
        if (entity != null && fragment.videoPlayer != null && current >= entity.getEndClipTime()) {
            fragment.videoPlayer.seekTo(fragment.context.getStartTime());
        }
    }
}
