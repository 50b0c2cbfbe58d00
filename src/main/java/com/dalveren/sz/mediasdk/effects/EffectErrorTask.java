/*
 * Handles a failed transition-effect download. It tells the helper's state callback that the
 * entity at this list position moved to state -1. It then reports the failure to the shared track
 * reporter, using the helper's job and page and the model's effect id.
 */
package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.mediasdk.data.SSZTransitionEffectModel;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

public final class EffectErrorTask implements Runnable {
    public final TransitionEffectDownloadListener downloadCallback;
    public final SSZTransitionEffectEntity entity;
    public final int position;
    public final SSZTransitionEffectModel model;


    public EffectErrorTask(TransitionEffectDownloadListener downloadCallback, SSZTransitionEffectEntity entity, int position, SSZTransitionEffectModel model) {
        this.downloadCallback = downloadCallback;
        this.entity = entity;
        this.position = position;
        this.model = model;
    }

    @Override
    public final void run() {
        TransitionEffectHelper.Callback2 callback = this.downloadCallback.helper.callback;
        // The state callback may be null and is then skipped, but the failure is still reported; a
        // non-null callback is cast to EffectStateListenerImpl.
        if (callback != null) {
            ((EffectStateListenerImpl) callback).onStateChanged(-1, this.entity, this.position);
        }
        MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
        String trackSource = MediaViewUtils.getBusinessId(this.downloadCallback.helper.jobId);
        TransitionEffectHelper helper = this.downloadCallback.helper;
        reporter.reportDownloadEffectFailed(trackSource, "media_effect_page", helper.pageName, helper.jobId,
                this.model.getEffectId());
    }

}
