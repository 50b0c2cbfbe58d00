package com.dalveren.app.util

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.imageloader.ImageLoader2
import com.dalveren.core.imageloader.ImageLoaderRegistry

/**
 * The app's image loader: the one ImageLoaderRegistry keeps for the application's context. The
 * registry must have been initialized (GlideInitTask) before the first call.
 */
object ImageLoaderHolder {
    @JvmStatic
    fun getImageLoader(): ImageLoader2 = ImageLoaderRegistry.getImageLoader(ShopeeApplication.get().shopeeContext)
}
