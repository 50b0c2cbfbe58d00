/*
 * Reacts to the player's play button on the trim screen: restarts a finished video from the chosen
 * left time, and keeps the frame strip's progress and the page's report flags in step with the
 * player's paused state.
 */
package com.dalveren.sz.mediasdk.trim;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTrimmerActivity;
import com.dalveren.sz.player.component.PlayButtonView;

public class TrimPlaybackListener implements PlayButtonView.ControlEventListener {
    public final SSZMediaTrimView trimView;

    public TrimPlaybackListener(SSZMediaTrimView trimView) {
        this.trimView = trimView;
    }

    @Override
    public boolean handleClick() {
        //当视频处于播放完成时，再次点击播放，从剪辑界面指定开始位置
        if (trimView.player.paused && MediaViewUtils.isPositionAtEnd(trimView.player.getCurrentPosition(), trimView.player)) {
            trimView.player.start();
            trimView.player.seekTo(trimView.frameView.getChooseLeftTime());
            return true;
        }
        return false;
    }

    @Override
    public void onClickAt(PlayButtonView playButtonView, long time) {
        // When paused, the strip's progress stops and the stopped flag is set; when playing,
        // progress starts and the played flag is set.
        if (trimView.player.paused) {
            trimView.frameView.setPlayStateWhenDrag(false);
            trimView.frameView.pauseProgress();
            // The cast requires action to be the trimmer activity's TrimActionImpl; another
            // TrimAction type throws ClassCastException.
            if (trimView.action != null) {
                ((SSZMediaTrimmerActivity.TrimActionImpl) trimView.action).activity.reportStoppedVideo = true;
                FeatureToggle2.i(SSZMediaTrimmerActivity.TAG, "click video stop");
            }
        } else {
            trimView.frameView.setPlayStateWhenDrag(true);
            trimView.frameView.startProgress();
            if (trimView.action != null) {
                ((SSZMediaTrimmerActivity.TrimActionImpl) trimView.action).activity.reportPlayedVideo = true;
                FeatureToggle2.i(SSZMediaTrimmerActivity.TAG, "click video play");

            }
        }
    }
}
