/*
 * Receives the result of a magic-resource cache check started by MagicCheckTask and decides the
 * next step for that task's entity. On a miss, onFailure clears the cached copy. Unless the entity
 * is null or in state 2, it then routes mode 2 and mode 3 entities to a segmentation model
 * download when that model is not prepared, and otherwise starts the zip download through
 * MagicEffectHelper.executeDownload. On a hit, onSuccess either prepares the missing model,
 * carrying the cached path along, or hands the path straight to handleMagicCheckedSuccess.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.CacheCallback;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class CheckCallback implements CacheCallback {
    /**
     * Supplies the helper, entity and position used by both callbacks; it is the task that started
     * the check.
     */
    public final MagicCheckTask task;
    public CheckCallback(MagicCheckTask checkTask) {
        task = checkTask;
    }
    @Override
    public void onFailure() {
        FeatureToggle2.i("MagicEffectHelper", "handleMagicClick#onCheckedFailed");
        // Deleted before any decision, so a failed check always clears the cached copy of a
        // non-null entity, even when no download follows.
        if (task.entity != null) {
            SSZMediaCacheManager.getInstance().controller.deleteCache(102, task.entity.getUuid());
        }
        MagicEffectHelper helper = task.helper;
        SSZMediaMagicEffectEntity entity = task.entity;
        int position = task.position;
        FeatureToggle2.i("MagicEffectHelper", "downLoadMagic item != null? " + (entity != null) + " position = " + position);
        if (entity != null && entity.getState() != 2) {
            // Called for its effect on the helper's needDownload flag and its handoff of
            // downloadCallback. The result only decides whether to log, and the flow continues
            // either way.
            if (helper.needDownloadSTEffect(entity, position)) {
                FeatureToggle2.i("MagicEffectHelper", "downLoadMagic needDownloadSTEffect");
            }
            // A mode 2 entity needs the human segment model before its zip is fetched. If that
            // model is not prepared, the model path takes over with haveSkip false and no file
            // path, and this method returns without starting the zip download.
            if (entity.getMagicMode() == 2) {
                SSZMediaManager instance = SSZMediaManager.getInstance();
                SSZFunctionID functionId = SSZFunctionID.HUMAN_SEGMENT;
                if (!instance.isPrepared(functionId)) {
                    FeatureToggle2.i("MagicEffectHelper", "downLoadMagic, need to download model for human segment first");
                    helper.handleModelDownload(entity, position, functionId, false, null);
                    return;
                }
            }
            // Same gate for mode 3, using the head segment model.
            if (entity.getMagicMode() == 3) {
                SSZMediaManager instance = SSZMediaManager.getInstance();
                SSZFunctionID functionId = SSZFunctionID.HEAD_SEGMENT;
                if (!instance.isPrepared(functionId)) {
                    FeatureToggle2.i("MagicEffectHelper", "downLoadMagic, need to download model for head segment first");
                    helper.handleModelDownload(entity, position, functionId, false, null);
                    return;
                }
            }
            FeatureToggle2.i("MagicEffectHelper", "downLoadMagic, execute magic download");
            helper.executeDownload(entity, position);
        } else {
            FeatureToggle2.i("MagicEffectHelper", "downLoadMagic: no need to download");
        }
    }

    @Override
    public void onSuccess(String filePath) {
        FeatureToggle2.i("MagicEffectHelper", "handleMagicClick#onCheckedSuccess: path = " + filePath);
        // The resource is already cached, so the model download is asked with haveSkip true and
        // the found path, unlike onFailure, which passes false and null. Mode 2 is tested before
        // mode 3; any other mode, or an already prepared model, goes straight to handling the
        // path.
        if (task.entity.getMagicMode() == 2 && !SSZMediaManager.getInstance().isPrepared(SSZFunctionID.HUMAN_SEGMENT)) {
            FeatureToggle2.i("MagicEffectHelper", "handleMagicClick#onCheckedSuccess, need to download model for human segment");
            task.helper.handleModelDownload(task.entity,task.position, SSZFunctionID.HUMAN_SEGMENT, true, filePath);
        } else if (task.entity.getMagicMode() == 3 && !SSZMediaManager.getInstance().isPrepared(SSZFunctionID.HEAD_SEGMENT)) {
            FeatureToggle2.i("MagicEffectHelper", "handleMagicClick#onCheckedSuccess, need to download model for head segment");
            task.helper.handleModelDownload(task.entity,task.position, SSZFunctionID.HEAD_SEGMENT, true, filePath);
        } else {
            FeatureToggle2.i("MagicEffectHelper", "handleMagicClick#onCheckedSuccess, no need to download model, handle magic");
            MagicEffectHelper.handleMagicCheckedSuccess(task.helper, task.entity, task.position, filePath);
        }
    }
}
