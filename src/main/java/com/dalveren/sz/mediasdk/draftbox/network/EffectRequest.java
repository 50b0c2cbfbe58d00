/*
 * Restores the transition effects of a draft entity by asking the job's draft-box provider for
 * each distinct effect id, or drops all effects when they can't be used. execute branches on
 * state: states 1 and 4 start a provider load after moving to state 2, and states 3 and 6 take the
 * missing-resource path. Finished paths set state 7 with a refresh. A missing job or provider sets
 * state 4, so a later execute can try again.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.draftbox.data.SSZDraftBoxResource;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData;
import com.dalveren.sz.mediasdk.effects.TransitionEffectHelper;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.util.ArrayList;

public class EffectRequest extends BaseDraftBoxRequest {
    /**
     * Created only when the job id is non-empty and the entity exists; execute treats a null
     * helper like an entity with no effects.
     */
    public TransitionEffectHelper effectHandler;
    /**
     * Counts provider load rounds; each round's number goes to its TransitionEffectCallback.
     */
    public int requestCount = 0;

    public EffectRequest(String jobId, MediaEditBottomBarEntity entity, MediaDraftBoxNetworkHelper callback) {
        super(jobId, entity, callback);

        if (!TextUtils.isEmpty(jobId) && entity != null){
            effectHandler = new TransitionEffectHelper(MediaSDKSupportLibrary.get().getApplicationContext(), 1,
                    jobId, "", entity.calculateAndGetVideoWidth(), entity.calculateAndGetVideoHeight());
        }
    }

    @Override
    public void execute() {
        FeatureToggle2.i("SSZDraftBoxEffectRequest","execute mEntity="+entity);

        // There is nothing to restore, or there is no helper, so the request finishes at once with
        // state 7.
        if (entity == null || entity.getTransitionEffectList() == null || entity.getTransitionEffectList().size()<=0 || effectHandler == null){
            updateState(7, true);
            return;
        }


        // When transition effects are switched off, the draft's effects are reported as
        // unavailable and cleared.
        if (!FeatureToggle2.isTransitionEffectEnabled()) {
            callback.setHasUnavailableResource(true);
            handleMissingResources();
            return;
        }

        if (state == 1 || state == 4){
            FeatureToggle2.i("SSZDraftBoxEffectRequest","requestResources mEntity="+entity);
            if (entity == null || entity.getTransitionEffectList() == null || entity.getTransitionEffectList().size()<=0 ){
                return;
            }

            // No refresh is requested for this intermediate state.
            updateState(2, false);

            ArrayList<SSZTransitionEffectData> transitionEffectList = entity.getTransitionEffectList();
            SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(jobId);

            if (mediaJob != null && mediaJob.getDraftBoxProvider() != null) {
                ArrayList<SSZDraftBoxResource> draftBoxResources = new ArrayList<>();
                // The counter grows even if the loop below finds no usable entries.
                int currentRequest = ++requestCount;
                for (SSZTransitionEffectData effectData : transitionEffectList){
                    if (effectData == null) {
                        continue;
                    }
                    // Each effect's result flag is reset before the new load.
                    effectData.setHasRequestResult(false);
                    SSZDraftBoxResource resource = new SSZDraftBoxResource(effectData.getEffectId(), "1");
                    // Duplicates are skipped through contains, so two effects with the same id
                    // give one resource; for example, ids A, B, A load as A, B.
                    if (!draftBoxResources.contains(resource)) {
                        draftBoxResources.add(resource);
                    }
                }

                if (draftBoxResources.size() > 0) {
                    FeatureToggle2.i("SSZDraftBoxEffectRequest","mediaJob.getDraftBoxProvider().mediaRequestEffects draftBoxResources="+draftBoxResources.toString());
                    mediaJob.getDraftBoxProvider().loadTransitionEffects(draftBoxResources,
                            new TransitionEffectCallback(EffectRequest.this, currentRequest, transitionEffectList));
                    return;
                }
                FeatureToggle2.i("SSZDraftBoxEffectRequest","draftBoxResources.size() <= 0");
            }
            FeatureToggle2.i("SSZDraftBoxEffectRequest","mediaJob = null || getDraftBoxProvider = null");
            // Reached when the job or provider is missing, or when every list entry was null;
            // state 4 lets a later execute retry.
            updateState(4, true);

        }else if (state == 3 || state == 6){
            FeatureToggle2.i("SSZDraftBoxEffectRequest","downloadResources");
            handleMissingResources();
        }
    }

    @Override
    public void cancel() {
        if (effectHandler != null) {
            effectHandler.release();
        }
    }

    /**
     * Requires a non-null callback. The entity change and state 7 happen on the main handler; once
     * the helper is released nothing is posted, and state stays as it was.
     */
    public final void handleMissingResources() {
        FeatureToggle2.i("SSZDraftBoxEffectRequest","handleResourceNotExists");

        if (!callback.released) {
            callback.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    //如果转场特效找不到要置空entity
                    entity.setTransitionEffectList(new ArrayList<>());

                    updateState(7, true);
                }
            });
        }
    }

    @Override
    public String getType() {
        return "effect";
    }
}
