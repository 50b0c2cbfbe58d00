/*
 * Receives download events for one transition effect. Start, error, cancel and completion each
 * post a task to the main thread through TransitionEffectHelper.runOnMainThread, carrying this
 * listener with the entity and type. Pause and progress only pass a message to FeatureToggle2.i.
 * On completion the matching entity in the shared memory cache is first set to state 4, and
 * FetchCallable is posted after that.
 */
package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.mediasdk.data.SSZTransitionEffectModel;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadListener;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.util.List;
import java.util.Map;

public class TransitionEffectDownloadListener implements DownloadListener {

    public final TransitionEffectHelper helper;

    public final SSZTransitionEffectEntity entity;

    /**
     * This value goes into the posted tasks, but onComplete builds the cache key from helper.type
     * instead of this field.
     */
    public final int type;

    public final SSZTransitionEffectModel model;

    public TransitionEffectDownloadListener(TransitionEffectHelper helper, SSZTransitionEffectEntity entity, int type, SSZTransitionEffectModel model) {
        this.helper = helper;
        this.entity = entity;
        this.type = type;
        this.model = model;
    }

    @Override
    public void onError(String url, long progress, long total, Exception exception) {
        FeatureToggle2.i("SSZTransitionEffectHelper", "error downLoad TransitionEffect");
        TransitionEffectHelper helper = this.helper;
        // Unlike the cancel path, the error task also receives the model.
        TransitionEffectHelper.runOnMainThread(helper, new EffectErrorTask(this, this.entity, this.type, this.model));
    }

    @Override
    public void onPause(String url, long progress, long total) {
        FeatureToggle2.i("SSZTransitionEffectHelper", "pause downLoad TransitionEffect :" + url);
        FeatureToggle2.i("SSZTransitionEffectHelper", "pause downLoad TransitionEffect current progress : " + progress + " || total = " + total);
    }

    @Override
    public void onCancel(String url, long progress, long total) {
        FeatureToggle2.i("SSZTransitionEffectHelper", "cancel downLoad TransitionEffect : " + url);
        TransitionEffectHelper helper = this.helper;
        // A cancelled download posts EffectTimeoutTask rather than the error task.
        TransitionEffectHelper.runOnMainThread(helper, new EffectTimeoutTask(this, this.entity, this.type));
    }

    @Override
    public void onStart(String url) {
        FeatureToggle2.i("SSZTransitionEffectHelper", "start downLoad TransitionEffect :" + url);
        TransitionEffectHelper helper = this.helper;
        TransitionEffectHelper.runOnMainThread(helper, new EffectStateTask(this, this.entity, this.type, this.model));
    }

    @Override 
    public void onComplete(String url, long total) {
        FeatureToggle2.i("SSZTransitionEffectHelper", "Completed downLoad TransitionEffect");
        TransitionEffectHelper helper = this.helper;
        TransitionEffectMemoryCache memoryCache = helper.memoryCache;
        int type = helper.type;
        String effectId = this.model.getEffectId();
        // Mark the downloaded effect in the memory cache (tab "-1") as state 4
        FeatureToggle2.debug("SSZTransitionEffectMemoryCache", "updateEffectState: type: " + type + " tabId: -1 uuid: " + effectId + " magicState: 4");
        // The key is the helper's type followed by "none", so type 3 gives "3none".
        String key = TransitionEffectMemoryCache.getMemoryCacheKey(type);
        Map<String, Map<String, List<SSZTransitionEffectEntity>>> cacheMap = memoryCache.effectListCache;
        // The update needs all three levels present: the outer map, the type key and the "-1" tab.
        // If any of them is missing, the state stays unchanged and only a debug message is
        // written.
        if (cacheMap != null && cacheMap.containsKey(key) && memoryCache.effectListCache.get(key).containsKey("-1")) {
            List<SSZTransitionEffectEntity> list = memoryCache.effectListCache.get(key).get("-1");
            // Only the first entity whose effect id matches is set to state 4. If no entity
            // matches, the list is left unchanged.
            for (SSZTransitionEffectEntity cachedEntity : list) {
                if (cachedEntity.getTransitionEffectModel().getEffectId().equals(effectId)) {
                    cachedEntity.setState(4);
                    break;
                }
            }
            // The list was already changed in place, so this puts the same list object back under
            // "-1".
            memoryCache.effectListCache.get(key).put("-1", list);
        } else {
            FeatureToggle2.debug("SSZTransitionEffectMemoryCache", "updateEffectState: cannot update effect state, mEffectListMemoryCacheMap == null? " + (memoryCache.effectListCache == null) + " key = " + key);
        }
        TransitionEffectHelper helper2 = this.helper;
        // FetchCallable is posted whether or not the memory cache update above found the entity.
        TransitionEffectHelper.runOnMainThread(helper2, new FetchCallable(this, this.model, this.entity, this.type));
    }

    @Override 
    public void onProgress(String url, long progress, long total) {
        FeatureToggle2.i("SSZTransitionEffectHelper", " downLoading TransitionEffect :" + url);
    }
}
