package com.ixtefen.sticker

import com.ixtefen.sticker.model.StickerManifest
import io.reactivex.functions.Consumer

/** Keeps a fetched manifest: on the device and in memory. */
class StickerSaveConsumer(private val stickerManager: StickerManager) : Consumer<StickerManifest> {
    override fun accept(manifest: StickerManifest) {
        stickerManager.manifestStore.save(manifest)
        stickerManager.manifestCache.set(manifest)
    }
}
