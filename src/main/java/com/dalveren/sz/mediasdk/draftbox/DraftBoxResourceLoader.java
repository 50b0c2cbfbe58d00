/*
 * Contract for turning a list of draft box resource records into typed models: magic effects,
 * music infos, sticker models and transition effects. Each method takes the resource list and
 * reports the built list through a LoadCallback instead of returning it, so an implementation can
 * finish later on another thread.
 */
package com.dalveren.sz.mediasdk.draftbox;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZTransitionEffectModel;
import com.dalveren.sz.mediasdk.draftbox.data.SSZDraftBoxResource;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.SSZMediaStickerModel;

import java.util.List;

public interface DraftBoxResourceLoader {
    void loadMagicModels(List<SSZDraftBoxResource> resources, LoadCallback<List<SSZMediaMagicModel>> callback);

    void loadMusicInfos(List<SSZDraftBoxResource> resources, LoadCallback<List<MusicInfo>> callback);

    void loadStickerModels(List<SSZDraftBoxResource> resources, LoadCallback<List<SSZMediaStickerModel>> callback);

    void loadTransitionEffects(List<SSZDraftBoxResource> resources, LoadCallback<List<SSZTransitionEffectModel>> callback);
}
