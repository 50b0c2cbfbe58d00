/*
 * Checks whether one transition effect's zip is already cached under resource type 106, the effect
 * id and its MD5. If it is, an EffectSelectTask with the cached path is posted to the main thread.
 * If it is not, the cache entry is deleted and a fresh download starts through the helper with a
 * TransitionEffectDownloadListener. The helper, entity, type and index given to the constructor
 * are carried unchanged into whichever of these follow-ups runs.
 */
package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.CacheCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class CacheCheckTask implements Runnable {

    public final TransitionEffectHelper helper;

    public final SSZTransitionEffectEntity entity;

    public final int type;

    /**
     * Used only on the success path, where it is handed to EffectSelectTask.
     */
    public final int index;

    /** The cache check's answer for one effect; the tasks it posts reach this check through owner. */
    public abstract static class LoadCallback implements CacheCallback {
        public final CacheCheckTask owner;

        public LoadCallback(CacheCheckTask owner) {
            this.owner = owner;
        }
    }

    public CacheCheckTask(TransitionEffectHelper helper, SSZTransitionEffectEntity entity, int type, int index) {
        this.helper = helper;
        this.entity = entity;
        this.type = type;
        this.index = index;
    }

    @Override
    public void run() {
        String fileName = this.entity.getFileName();
        String md5 = this.entity.getTransitionEffectModel().getEffectZipMD5();
        String effectId = this.entity.getTransitionEffectModel().getEffectId();
        // The anonymous subclass gets this check as owner, so anything that receives the callback
        // can reach the check's fields.
        CacheCallback callback = new LoadCallback(this) {

            @Override
            public void onFailure() {
                FeatureToggle2.i("SSZTransitionEffectHelper", "cache check fail");
                // The stale entry is removed before the download is queued, so the download does
                // not start while that entry is still in the cache.
                SSZMediaCacheManager.getInstance().controller.deleteCache(106, CacheCheckTask.this.entity.getTransitionEffectModel().getEffectId());
                TransitionEffectHelper helper = CacheCheckTask.this.helper;
                helper.downloadEffect(CacheCheckTask.this.entity, new TransitionEffectDownloadListener(CacheCheckTask.this.helper, CacheCheckTask.this.entity, CacheCheckTask.this.type, CacheCheckTask.this.entity.getTransitionEffectModel()));
            }

            @Override
            public void onSuccess(final String path) {
                FeatureToggle2.i("SSZTransitionEffectHelper", "cache check success");
                // Here "this" is the callback object, not the CacheCheckTask, so EffectSelectTask
                // receives the LoadCallback and reaches the check through its owner field.
                TransitionEffectHelper.runOnMainThread(CacheCheckTask.this.helper, new EffectSelectTask(this, CacheCheckTask.this.entity, path, CacheCheckTask.this.type, CacheCheckTask.this.index));
            }
        };
        // Only resType, uuid, fileName, md5, reZip and resultCallback carry values. The outcome
        // comes back through resultCallback, while the plain callback field stays null.
        MediaWriteAction action = new MediaWriteAction();
        action.resType = 106;
        action.rootDir = null;
        action.uuid = effectId;
        action.data = null;
        action.fileName = fileName;
        action.cacheMaxSize = 0;
        action.inputStream = null;
        action.callback = null;
        action.md5 = md5;
        action.reZip = true;
        action.resultCallback = callback;
        action.bean = null;
        SSZMediaCacheManager.getInstance().controller.checkCache(action);
    }
}
