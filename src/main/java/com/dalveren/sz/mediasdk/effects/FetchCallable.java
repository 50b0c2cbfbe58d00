package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.mediasdk.data.SSZTransitionEffectModel;

/**
 * Runs on the main thread once an effect's download completed: the effect is checked in the cache
 * again, off the main thread, which now finds the fresh file and selects it (action 4, ready).
 */
public final class FetchCallable implements Runnable {
    public final TransitionEffectDownloadListener listener;
    public final SSZTransitionEffectModel model;
    public final SSZTransitionEffectEntity entity;
    public final int type;

    public FetchCallable(TransitionEffectDownloadListener listener, SSZTransitionEffectModel model,
                         SSZTransitionEffectEntity entity, int type) {
        this.listener = listener;
        this.model = model;
        this.entity = entity;
        this.type = type;
    }

    @Override
    public void run() {
        TransitionEffectHelper helper = listener.helper;
        bolts.Task.callInBackground(new RunnableCallable(helper, new CacheCheckTask(helper, entity, type, 4)));
    }
}
