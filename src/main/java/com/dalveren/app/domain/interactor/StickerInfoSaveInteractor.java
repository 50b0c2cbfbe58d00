/*
 * Adds one sticker id to the saved-id preference in StickerStore. It then rebuilds and posts the
 * full sticker pack list the same way GetStickerListInteractor does. Each pack from StickerManager
 * becomes a StickerPack marked by whether its pack id is among the saved ids, now including the
 * new one. Callers set stickerId before execute.
 */
package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.sticker.StickerManager;
import com.ixtefen.sticker.viewmodel.StickerPackModel;
import com.dalveren.app.data.store.StickerStore;
import com.dalveren.app.data.viewmodel.StickerPack;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.ObjectMapper;

import java.util.List;

import dagger.Lazy;

public class StickerInfoSaveInteractor extends BaseInteractor {

    public final Lazy<StickerStore> stickerStoreProvider;
    public final Lazy<StickerManager> stickerSdkProvider;
    public String stickerId;

    public StickerInfoSaveInteractor(
            EventBus eventBus,
            Lazy<StickerStore> stickerStoreProvider,
            Lazy<StickerManager> stickerSdkProvider
    ) {
        super(eventBus);
        this.stickerStoreProvider = stickerStoreProvider;
        this.stickerSdkProvider = stickerSdkProvider;
    }

    @Override
    public void execute() {
        StickerStore stickerStore = stickerStoreProvider.get();
        String stickerId = this.stickerId;
        List<String> storedIds = stickerStore.stickerIdsPref.get();
        // The id is appended without a duplicate check, so saving the same id twice stores it
        // twice.
        storedIds.add(stickerId);
        // Writing the list back through set() stores the change. The preference is read again
        // next, so the pack flags come from the stored list.
        stickerStore.stickerIdsPref.set(storedIds);
        List<String> savedIds = stickerStoreProvider.get().stickerIdsPref.get();

        // blockingGet holds the calling thread until all packs from StickerManager are collected
        // into one list.
        List<StickerPack> stickerPacks  = DialogUtils.mapList(stickerSdkProvider
                .get().getStickerPacks().toList().blockingGet(), new ObjectMapper<StickerPack, StickerPackModel>() {
            @Override
            public StickerPack map(StickerPackModel sticker) {
                return new StickerPack(sticker, savedIds.contains(sticker.getPackId()));
            }
        });
        EventBusEvent eventBusEvent = eventBus.getBus().stickerListEvent;
        eventBusEvent.data = stickerPacks;
        eventBusEvent.post();
    }

    @Override
    public String getName() {
        return "GetStickerInfoInteractor";
    }
}
