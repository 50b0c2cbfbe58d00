package com.dalveren.app.ui.home.native_home

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.util.ImageLoaderHolder
import com.dalveren.core.imageloader.target.TagTarget
import com.dalveren.leego.util.ImageLoaderListener
import com.dalveren.leego.util.Size
import com.tmall.wireless.vaf.virtualview.view.image.ImageBase
import java.io.IOException
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Loads the images of the native home's virtual views (and of the feature components, which share
 * its loader) through the app's image loader, and the native home's cache files (KeyedCallable).
 */
class NativeHomeLoader {
    companion object ImageRequests {
        /** Guards the native home's cache files (the app's files): readers share it, a write holds it alone. */
        @JvmField
        val cache: ReentrantReadWriteLock = NativeHomeEngine.cacheLock

        /** The text of the cache file [key], read under [cache]; null when it is missing or unreadable. */
        @JvmStatic
        fun load(cache: ReentrantReadWriteLock, key: String): String? {
            cache.readLock().lock()
            return try {
                NativeHomeEngine.context.openFileInput(key).bufferedReader().use { it.readText() }
            } catch (e: IOException) {
                null
            } finally {
                cache.readLock().unlock()
            }
        }

        /**
         * Loads [url] into [view] when one is given and tells [listener] how the load goes; an empty
         * url fails at once. A placeholder url is loaded as the request's thumbnail, and [size] asks
         * for that size. The app's image loader keys its cache by url, so [cacheKey] adds nothing;
         * [imageBase] is the virtual view the image is for (the listener puts the image there).
         */
        fun load(
            url: String?,
            view: ImageView?,
            placeholderUrl: String?,
            cacheKey: String?,
            size: Size?,
            listener: ImageLoaderListener?,
            imageBase: ImageBase?
        ) {
            if (url.isNullOrEmpty()) {
                listener?.onFailure()
                return
            }
            val manager = ImageLoaderHolder.getImageLoader().getRequestManager(view?.context ?: ShopeeApplication.get())
            val request = manager.load(url)
            if (!placeholderUrl.isNullOrEmpty()) {
                request.thumbnailRequest = manager.load(placeholderUrl)
            }
            if (size != null) {
                request.overrideSize(size.width, size.height)
            }
            request.into(object : TagTarget<Drawable>() {
                override fun onLoadStarted(drawable: Drawable?) {
                    listener?.onStart()
                }

                override fun onLoadFailed(drawable: Drawable?) {
                    listener?.onFailure()
                }

                override fun onResourceReady(resource: Drawable) {
                    view?.setImageDrawable(resource)
                    listener?.onSuccess(resource)
                }
            })
        }
    }
}
