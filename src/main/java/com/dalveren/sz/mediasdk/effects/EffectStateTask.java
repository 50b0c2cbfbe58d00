/*
 * Runs once a transition effect download has started. It tells the helper's callback that the
 * entity is now in state 2, passing the task's type as the position argument. It then sends a
 * download-effect tracking event built from the helper's job id, its page name and the effect id.
 */
package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.mediasdk.data.SSZTransitionEffectModel;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

public final class EffectStateTask implements Runnable {
    public final int type;

    public final SSZTransitionEffectEntity entity;

    public final TransitionEffectDownloadListener listener;

    public final SSZTransitionEffectModel model;

    public EffectStateTask(TransitionEffectDownloadListener listener,
            SSZTransitionEffectEntity entity, int type,
            SSZTransitionEffectModel model) {
        this.listener = listener;
        this.entity = entity;
        this.type = type;
        this.model = model;
    }

    @Override
    public final void run() {
        TransitionEffectDownloadListener listener = this.listener;
        SSZTransitionEffectEntity entity = this.entity;
        int type = this.type;
        SSZTransitionEffectModel model = this.model;
        // The cast requires the helper's callback to be an EffectStateListenerImpl, and any other
        // Callback2 implementation throws ClassCastException. A null callback only skips the
        // notification; the tracking report below still runs.
        EffectStateListenerImpl stateListener = (EffectStateListenerImpl) listener.helper.callback;
        if (stateListener != null) {
            stateListener.onStateChanged(2, entity, type);
        }
        // The business id passed to the report is derived from the same job id that is also sent
        // as its own argument.
        MediaTrackReporter.InstanceHolder.INSTANCE.reportDownloadEffect(MediaViewUtils.getBusinessId(listener.helper.jobId), "media_effect_page", listener.helper.pageName, listener.helper.jobId, model.getEffectId());
    }
}
