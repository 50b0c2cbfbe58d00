package com.ixtefen.sticker.viewmodel

/** One sticker pack of the manifest, named by its id. */
data class StickerPackModel(val packId: String)
