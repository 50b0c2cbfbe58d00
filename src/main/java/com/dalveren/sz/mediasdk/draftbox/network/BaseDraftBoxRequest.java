/*
 * Shared base for draft-box resource requests: each holds a job id, the edit entity whose
 * resources it restores and the helper it reports to. Subclasses supply execute, cancel and
 * getType, and report progress through updateState, which can queue a resource refresh on the
 * helper's main handler.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

public class BaseDraftBoxRequest {

    public String jobId;
    public MediaEditBottomBarEntity entity;
    public MediaDraftBoxNetworkHelper callback;
    /**
     * Starts at 1; it is volatile because background tasks write it.
     */
    public volatile int state = 1;

    public BaseDraftBoxRequest(String jobId, MediaEditBottomBarEntity entity, MediaDraftBoxNetworkHelper callback) {
        this.jobId = jobId;
        this.entity = entity;
        this.callback = callback;
    }

    public void execute() {}

    public String getType() {
        return "";
    }

    public void cancel() {}

    public void updateState(int state, boolean updateResources) {
        FeatureToggle2.i("SSZDraftBoxBaseRequest", "refreshResourceState state=" + state);
        this.state = state;
        if (callback != null && updateResources && !callback.released) {
            // Posting twice puts the refresher behind any work queued on the main handler in the
            // meantime; released is checked again because it may change before the first post
            // runs.
            callback.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!callback.released) {
                        callback.mainHandler.post(new ResourceStateRefresher(callback));
                    }
                }
            });
        }
    }

}
