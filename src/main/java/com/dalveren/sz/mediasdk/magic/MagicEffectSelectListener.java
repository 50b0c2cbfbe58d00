/*
 * Reacts to the magic selector on the edit page. Applying an effect stores the entity on the
 * activity, rewinds the preview to the trimmed start, sets the matching renderable and restarts
 * playback. Clearing does the same with no entity. Click and exposure events are ignored.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class MagicEffectSelectListener implements MagicEffectSelectView.OnMagicEffectListener {

    public final SSZMagicEffectEditActivity activity;

    public MagicEffectSelectListener(SSZMagicEffectEditActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void onMagicApplied(SSZMediaMagicEffectEntity magicEffectEntity, boolean fromUser, boolean fromClick) {
        FeatureToggle2.i("MagicEffectEditActivity", "Magic applyMagic:"
                + " magicType:" + (magicEffectEntity != null ? magicEffectEntity.getMagicMode() : -1)
                + ", magicPath:" + (magicEffectEntity == null ? "null magicEntity" : magicEffectEntity.getMagicPath()));
        // This assignment has to come first because the renderable below is built from
        // activity.magicEntity, not from the parameter.
        activity.magicEntity = magicEffectEntity;
        SSZTrimmerEntity trimmerEntity = activity.trimmerEntity;
        if (trimmerEntity != null) {
            // Without a trimmer entity the preview stays at its current position instead of
            // rewinding to the trim start.
            activity.videoPlayer.seekTo(trimmerEntity.getVideoStartTime());
        }
        activity.videoPlayer.setEffectInfo(MagicRenderableFactory.createRenderable(activity.magicEntity.getMagicMode(), activity.magicEntity.getMagicPath()));
        activity.tracker.reportEditMagicApplied(activity.jobId, magicEffectEntity.getUuid(), magicEffectEntity.getTabName(), magicEffectEntity.getLocation(), activity.getDisplayIndex());
        activity.videoPlayer.start();
    }

    @Override
    public void onMagicCleared() {
        FeatureToggle2.logMessage("MagicEffectEditActivity", "Magic clearAppliedMagic");
        activity.magicEntity = null;// reset magic
        SSZTrimmerEntity trimmerEntity = activity.trimmerEntity;
        if (trimmerEntity != null) {
            activity.videoPlayer.seekTo(trimmerEntity.getVideoStartTime());
        }
        // Mode 0 with an empty path gives a MaskVideoRenderable over an empty path, and it
        // replaces whatever effect was set before.
        activity.videoPlayer.setEffectInfo(MagicRenderableFactory.createRenderable(0, ""));
        activity.videoPlayer.start();
    }

    @Override
    public void onMagicItemClicked(SSZMediaMagicEffectEntity entity) {
    }

    @Override
    public void onMagicItemExposed(SSZMediaMagicEffectEntity entity) {
    }

}
