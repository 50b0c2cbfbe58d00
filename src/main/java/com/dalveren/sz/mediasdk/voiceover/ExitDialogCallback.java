/*
 * Handles the exit dialog's result: a value of 1 restores the view model state, finishes the
 * activity and reports a discard confirm, while 0 or 2 only report a discard cancel. A null or any
 * other value is only logged.
 */
package com.dalveren.sz.mediasdk.voiceover;

import com.dalveren.sdk.util.ResultCallback;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

public final class ExitDialogCallback extends ResultCallback<Integer> {
    public final SSZMediaVoiceOverActivity activity;

    public ExitDialogCallback(SSZMediaVoiceOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Integer data) {
        Integer integer = data;
        FeatureToggle2.i("SSZMediaVoiceOverActivity", "showExitDialogIfNot onResolve click data:" + integer);
        if (integer != null && integer == 1) {
            activity.getMViewModel().restoreState();
            activity.finish();
            MediaEditBottomBarEntity entity = activity.getMViewModel().getBottomBarEntity();
            if (entity != null) {
                // Both reports send the bottom bar position plus one, so an entity at position 0
                // is reported as 1; nothing is reported when the entity is null.
                activity.getMBiTrack().reportVoiceoverDiscardConfirm(entity.getJobId(), "video", entity.getPosition() + 1);
            }
        } else if (integer != null &&
                ((integer == 0) || (integer == 2))) {
            MediaEditBottomBarEntity entity = activity.getMViewModel().getBottomBarEntity();
            if (entity != null) {
                activity.getMBiTrack().reportVoiceoverDiscardCancel(entity.getJobId(), "video", entity.getPosition() + 1);
            }
        }
    }
}
