package com.dalveren.app.helper

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatStickerMessage

/** Where a chat sticker's picture is served: beside the sticker library's manifest, in its pack. */
object StickerHelper {

    /**
     * The picture of the message's sticker, e.g. "https://host/stickers/p1/s3.png" for the
     * manifest "https://host/stickers/manifest.json"; null when the pack or sticker id is missing.
     */
    @JvmStatic
    fun getStickerUrl(message: ChatStickerMessage, app: ShopeeApplication): String? {
        val packId = message.packId?.takeIf { it.isNotEmpty() } ?: return null
        val stickerId = message.stickerId?.takeIf { it.isNotEmpty() } ?: return null
        val format = message.format?.takeIf { it.isNotEmpty() } ?: "png"
        val base = app.component.getStickerManager().manifestUrl.substringBeforeLast('/')
        return "$base/$packId/$stickerId.$format"
    }
}
