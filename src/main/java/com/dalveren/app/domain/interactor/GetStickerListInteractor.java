/*
 * Builds the sticker pack list for display. It reads the saved sticker ids from the StickerStore
 * preference and gets every pack from StickerManager. Each pack is wrapped in a StickerPack
 * flagged by whether its pack id is among the saved ids. The list replaces the data on the shared
 * stickerListEvent, which is then posted.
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

public class GetStickerListInteractor extends BaseInteractor {

    /**
     * The Dagger Lazy wrappers defer creating the sticker manager and store until execute first
     * calls get().
     */
    public final Lazy<StickerManager> stickerSdkProvider;
    public final Lazy<StickerStore> stickerStoreProvider;

    public GetStickerListInteractor(EventBus eventBus,
            Lazy<StickerStore> stickerStoreProvider,
            Lazy<StickerManager> stickerSdkProvider) {
        super(eventBus);
        this.stickerSdkProvider = stickerSdkProvider;
        this.stickerStoreProvider = stickerStoreProvider;
    }

    @Override
    public void execute() {
        List<String> savedIds = stickerStoreProvider.get().stickerIdsPref.get();

        // blockingGet holds the calling thread until the pack stream completes and is collected
        // into one list.
        List<StickerPack> stickerPacks  = DialogUtils.mapList(stickerSdkProvider
                .get().getStickerPacks().toList().blockingGet(), new ObjectMapper<StickerPack, StickerPackModel>() {
            @Override
            public StickerPack map(StickerPackModel sticker) {
                // For example, with saved ids [a, c], packs a, b, c get flags true, false, true.
                return new StickerPack(sticker, savedIds.contains(sticker.getPackId()));
            }
        });
        EventBusEvent eventBusEvent = eventBus.getBus().stickerListEvent;
        eventBusEvent.data = stickerPacks;
        eventBusEvent.post();
    }

    @Override
    public String getName() {
        // The same name is returned by StickerInfoSaveInteractor.
        return "GetStickerInfoInteractor";
    }
}
