/*
 * Prepares a draft's stickers for restoring and loads the models of non-text stickers from the
 * job's draft-box provider. In state 1 or 4 it walks the entity's sticker list and drops entries
 * without a StickerVm. It sets each remaining view model up as hidden and not yet initialised, and
 * collects one resource per distinct non-text sticker id. With no such resource it finishes with
 * state 7; states 3 and 6 also finish with state 7.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import android.view.View;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.draftbox.data.SSZDraftBoxResource;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StickerRequest extends BaseDraftBoxRequest {

    /**
     * Counts load rounds; each round's number is given to its StickerCallback.
     */
    public int requestCount;
    public List<Object> pendingStickers = new ArrayList<>();

    public StickerRequest(String jobId, MediaEditBottomBarEntity entity, MediaDraftBoxNetworkHelper callback) {
        super(jobId, entity, callback);
        this.requestCount = 0;
    }

    @Override
    public void execute() {
        FeatureToggle2.i("SSZDraftBoxStickerRequest","execute mEntity="+entity);

        if (entity == null || entity.getMediaRenderEntity() == null ||
                entity.getMediaRenderEntity().getStickerCompressEntityList() == null || entity.getMediaRenderEntity().getStickerCompressEntityList().size() <= 0){
            updateState(7, true);
            return;
        }

        if (state == 1 || state == 4){
            List<StickerCompressEntity> stickerEntities = entity.getMediaRenderEntity().getStickerCompressEntityList();
            Iterator<StickerCompressEntity> iterator = stickerEntities.iterator();
            ArrayList<SSZDraftBoxResource> draftBoxResources = new ArrayList<>();
            while (iterator.hasNext()) {
                StickerCompressEntity next = iterator.next();
                StickerVm stickerVm = next.getStickerVm();
                if (stickerVm == null) {
                    // Removal goes through the iterator, so it changes the list the entity
                    // returned.
                    iterator.remove();
                    continue;
                }
                // Marks the view model as restored from a draft and starts it invisible until it
                // is set up again.
                stickerVm.addFromDraft = true;
                stickerVm.controlVisibile = true;
                stickerVm.hasInit = false;
                stickerVm.defaultVisibile = View.INVISIBLE;

                // Text stickers need no provider resource and keep their draft state.
                if (StickerType.Text.code == stickerVm.getType()) {
                    continue;
                }

                SSZDraftBoxResource resource = new SSZDraftBoxResource(stickerVm.id, "");
                if (!draftBoxResources.contains(resource)) {
                    draftBoxResources.add(resource);
                }

                // Only stickers that joined the request get draft state 2; stickers sharing an id
                // also get it and share one resource.
                next.setDraftState(2);
            }

            if (draftBoxResources.size() > 0) {
                // Counted only when a load is issued; for example, two non-text stickers sharing
                // an id give one resource and round number 1 on the first load.
                int currentRequest = ++requestCount;

                SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(jobId);

                if (mediaJob != null && mediaJob.getDraftBoxProvider() != null) {

                    mediaJob.getDraftBoxProvider().loadStickerModels(draftBoxResources,
                            new StickerCallback(StickerRequest.this, currentRequest, stickerEntities, draftBoxResources));
                }
            }else {
                // Every sticker was text or was removed, so there is nothing to load.
                updateState(7, true);
            }

        }else if (state == 3 || state == 6){
            FeatureToggle2.i("SSZDraftBoxStickerRequest","downloadResources");
            updateState(7, true);
        }

    }

    @Override
    public String getType() {
        return "sticker";
    }
}
