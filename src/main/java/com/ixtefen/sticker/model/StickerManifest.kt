package com.ixtefen.sticker.model

import com.ixtefen.sticker.viewmodel.StickerPackModel

/** The sticker packs there are; a higher [version] replaces a lower one. */
data class StickerManifest(val version: Long, val packs: List<StickerPackModel>)
