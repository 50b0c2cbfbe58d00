/*
 * Supplies the lazy image loader by asking the registry for the loader tied to the chat module's
 * core context, so it needs that component ready first.
 */
package com.dalveren.android.pluginchat.wrapper

import com.dalveren.android.pluginchat.ChatModuleManager
import com.dalveren.core.imageloader.ImageLoader2
import com.dalveren.core.imageloader.ImageLoaderRegistry

internal object ImageLoaderInitializer : () -> ImageLoader2 {
    override fun invoke(): ImageLoader2 {
        return ImageLoaderRegistry.getImageLoader(ChatModuleManager.applicationComponent.coreContext())
    }
}
