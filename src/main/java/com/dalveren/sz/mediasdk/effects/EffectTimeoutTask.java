/*
 * Handles a timed-out transition-effect download by reporting state -2 to the helper's state
 * callback for the entity at its list position; no tracking is sent.
 */
package com.dalveren.sz.mediasdk.effects;

public final class EffectTimeoutTask implements Runnable {
    public final TransitionEffectDownloadListener downloadCallback;
    public final SSZTransitionEffectEntity entity;
    public final int position;


    public EffectTimeoutTask(TransitionEffectDownloadListener downloadCallback, SSZTransitionEffectEntity entity, int position) {
        this.downloadCallback = downloadCallback;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void run() {
        TransitionEffectHelper.Callback2 callback = this.downloadCallback.helper.callback;
        // With no callback the task does nothing.
        if (callback != null) {
            ((EffectStateListenerImpl) callback).onStateChanged(-2, this.entity, this.position);
        }
    }

}
