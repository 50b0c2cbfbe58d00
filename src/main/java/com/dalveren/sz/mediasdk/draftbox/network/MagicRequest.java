/*
 * Restores a draft's magic effect by loading its magic model from the job's draft-box provider,
 * keyed by magic id and tab id. As in the other requests, states 1 and 4 start a load after moving
 * to state 2, and states 3 and 6 go to handleMissingResources. A missing job or provider leaves
 * state 4 for a retry. A magic model without both ids is treated as missing, and the entity's
 * magic effect is cleared on the main handler.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.draftbox.data.SSZDraftBoxResource;
import com.dalveren.sz.mediasdk.magic.MagicEffectHelper;
import com.dalveren.sz.mediasdk.magic.MagicEffectMemoryCache;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.util.ArrayList;

public class MagicRequest extends BaseDraftBoxRequest {

    /**
     * Taken from MagicEffectMemoryCache only when the job id is non-empty and the entity exists; a
     * null helper makes execute finish with state 7.
     */
    public MagicEffectHelper magicHandler;

    public MagicRequest(String jobId, MediaEditBottomBarEntity entity, MediaDraftBoxNetworkHelper callback) {
        super(jobId, entity, callback);

        if (!TextUtils.isEmpty(jobId) && entity != null){
            magicHandler = MagicEffectMemoryCache.getInstance().getMagicHelper(1, 2, jobId,
                    MediaSDKSupportLibrary.get().getApplicationContext());
        }
    }

    @Override
    public void execute() {
        if (entity == null || entity.getMagicEffectEntity() == null ||
                entity.getMagicEffectEntity().getMediaMagicModel() == null || magicHandler == null){
            updateState(7, true);
            return;
        }
        if (state == 1 || state == 4){
            FeatureToggle2.i("SSZDraftBoxMagicRequest","requestResources mEntity="+entity);

            if (entity == null || entity.getMagicEffectEntity() == null ||
                    entity.getMagicEffectEntity().getMediaMagicModel() == null ){
                return;
            }
            updateState(2, false);

            String magicId = entity.getMagicEffectEntity().getMediaMagicModel().getMagicId();
            String magicTabId = entity.getMagicEffectEntity().getMediaMagicModel().getMagicTabId();

            FeatureToggle2.i("SSZDraftBoxMagicRequest","requestResources magicId=" + magicId + " ,magicTabId=" + magicTabId);
            // Set before the id check, so it holds even when the magic is then dropped.
            entity.getMagicEffectEntity().setShouldScrollToDefaultMagic(true);

            // An empty id means the provider can't be asked; for example, a magicId with an empty
            // magicTabId clears the magic.
            if (TextUtils.isEmpty(magicId) || TextUtils.isEmpty(magicTabId)) {
                handleMissingResources();
            } else {
                SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(jobId);

                if (mediaJob != null && mediaJob.getDraftBoxProvider() != null) {
                    ArrayList<SSZDraftBoxResource> draftBoxResources = new ArrayList<>();
                    // A single resource: the magic id, with its tab id as the second value.
                    draftBoxResources.add(new SSZDraftBoxResource(magicId, magicTabId));

                    mediaJob.getDraftBoxProvider().loadMagicModels(draftBoxResources,
                            new MagicCallback(MagicRequest.this, magicId, magicTabId));
                } else {
                    FeatureToggle2.i("SSZDraftBoxMagicRequest","mediaJob = null || getDraftBoxProvider = null");
                    updateState(4, true);
                }
            }
        }else if (state == 3 || state == 6){
            FeatureToggle2.i("SSZDraftBoxMagicRequest","downloadResources");
            handleMissingResources();
        }
    }

    @Override
    public void cancel() {
        if (magicHandler != null) {
            magicHandler.release();
        }
    }

    /**
     * Requires a non-null callback; nothing is posted after the helper is released, so the entity
     * and state are then left unchanged.
     */
    public final void handleMissingResources() {

        FeatureToggle2.i("SSZDraftBoxMagicRequest","handleResourceNotExists");
        if (!callback.released) {
            callback.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    //如果魔法找不到要置空entity
                    entity.setMagicEffectEntity(null);

                    updateState(7, true);
                }
            });
        }
    }

    @Override
    public String getType() {
        return "magic";
    }
}
