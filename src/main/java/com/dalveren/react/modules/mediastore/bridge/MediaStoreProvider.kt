package com.dalveren.react.modules.mediastore.bridge

import android.content.Context
import com.dalveren.react.modules.mediastore.repository.MediaStoreRepository

/** Hands the media store module the device's image albums. */
class MediaStoreProvider {
    fun getRepository(context: Context): MediaStoreRepository = MediaStoreRepository.getInstance(context)
}
