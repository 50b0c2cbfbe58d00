/*
 * Finishes a successful transition-effect download. It points the entity at the cached resource
 * for the model's effect id and refreshes its effect time through the helper. It then notifies the
 * helper's state callback with state 4 for this list position and records a download-success
 * event.
 */
package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.SSZTransitionEffectModel;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.util.track.DownloadEffectSuccessTracker;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

public final class EffectLoadTask implements Runnable {
    public final TransitionEffectDownloadListener downloadCallback;
    public final SSZTransitionEffectModel model;
    public final SSZTransitionEffectEntity entity;
    public final int position;

    public EffectLoadTask(TransitionEffectDownloadListener downloadCallback, SSZTransitionEffectModel model, SSZTransitionEffectEntity entity, int position) {
        this.downloadCallback = downloadCallback;
        this.model = model;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void run() {
        // The path is set first, so updateEffectTime and the state notification both receive the
        // entity already holding its resource path.
        this.entity.setEffectPath(SSZMediaCacheManager.getInstance().controller.getResourcePath(106, this.model.getEffectId()));
        // The callback on the next line has no null check here, so the helper must have a state
        // callback when this task runs.
        this.downloadCallback.helper.updateEffectTime(this.entity);
        ((EffectStateListenerImpl) this.downloadCallback.helper.callback).onStateChanged(4, this.entity, this.position);
        MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
        String trackSource = MediaViewUtils.getBusinessId(this.downloadCallback.helper.jobId);
        TransitionEffectHelper helper = this.downloadCallback.helper;
        String pageSource = helper.pageName;
        String jobId = helper.jobId;
        String effectId = this.model.getEffectId();
        DownloadEffectSuccessTracker tracker = new DownloadEffectSuccessTracker(reporter, trackSource,
                "media_effect_page", pageSource, jobId, effectId);
        SSZTrackTypeUtils.isSupportV1(reporter.trackType);
        // The success tracker is invoked only when the reporter's track type supports V2.
        if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
            tracker.invoke();
        }
    }
}
