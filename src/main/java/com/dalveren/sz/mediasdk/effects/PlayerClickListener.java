/*
 * Handles play-button clicks for the effects activity so playback restarts inside its left and
 * right time bounds, and keeps the frame view's progress in step with the player.
 */
package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.player.component.PlayButtonView;

public class PlayerClickListener implements PlayButtonView.ControlEventListener {

    public final SSZTransitionEffectsActivity activity;

    public PlayerClickListener(SSZTransitionEffectsActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true only when it restarts playback itself: a paused player outside the range is
     * sent to the left bound and started; otherwise false leaves the click to the caller.
     */
    @Override
    public boolean handleClick() {
        FeatureToggle2.i("SSZTransitionEffectsActivity", "do click by self");
        if (activity.player.paused && activity.isOutOfRange(activity.player.getCurrentPosition())) {
            // 相对于 原始视频 左边的时间
            long leftMillis = activity.getLeftTimeMillis();

            activity.player.seekTo(leftMillis);
            activity.player.start();

            return true;
        }
        return false;
    }

    @Override
    public void onClickAt(PlayButtonView playButtonView, long l) {
        FeatureToggle2.i("SSZTransitionEffectsActivity", "on Post Item Click");

        activity.frameView.setProgressTime(activity.player.getCurrentPosition());
        // While the player is not paused, clearing maskUpdated makes the progress callbacks loop
        // back to the left bound instead of stopping at the right one.
        if (!activity.player.paused) {
            activity.maskUpdated = false;
        }
    }

}
