/*
 * Load callback typed for a list of SSZMediaStickerModel, which StickerRequest hands to
 * loadStickerModels. It keeps the sticker entity list and the resource list belonging to that
 * load.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import com.dalveren.sz.mediasdk.draftbox.data.SSZDraftBoxResource;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.SSZMediaStickerModel;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;

import java.util.List;

public class StickerCallback implements LoadCallback<List<SSZMediaStickerModel>> {

    public final List<StickerCompressEntity> stickerEntities;
    public final List<SSZDraftBoxResource> draftBoxResources;

    public StickerCallback(StickerRequest request, int requestId, List<StickerCompressEntity> stickerEntities,
                    List<SSZDraftBoxResource> draftBoxResources) {
        this.stickerEntities = stickerEntities;
        this.draftBoxResources = draftBoxResources;
    }
}
