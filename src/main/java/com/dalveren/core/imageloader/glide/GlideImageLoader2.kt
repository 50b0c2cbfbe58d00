package com.dalveren.core.imageloader.glide

import android.content.Context
import android.util.Log
import com.bumptech.glide.request.target.ViewTarget
import com.dalveren.core.imageloader.BaseImageLoader
import com.dalveren.core.imageloader.ImageLoaderRegistry
import com.dalveren.es.R

/**
 * Glide based [BaseImageLoader].
 */
class GlideImageLoader2(
    val appContext: Context,
    val errorReporter: ApmGlideDelegate?,
) : BaseImageLoader() {

    /**
     * Setting the tag id throws after a first request or on a second loader; the exception is
     * caught so construction goes on and the reporter below is still installed.
     */
    init {
        try {
            // The view target tag id may only be set once, before the first request.
            ViewTarget.setTagId(R.id.glide_view_target_tag)
        } catch (e: Exception) {
            Log.getStackTraceString(e)
        }
    }

    /**
     * Forwards every throwable Glide reports; when the registry has no global callback, it is
     * dropped.
     */
    object ErrorReporter {

        fun onError(throwable: Throwable) {
            val registry = ImageLoaderRegistry
            registry.globalCallback?.onError(throwable)
        }
    }
}
