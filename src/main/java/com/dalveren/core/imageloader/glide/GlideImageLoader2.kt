package com.dalveren.core.imageloader.glide

import android.content.Context
import android.util.Log
import com.bumptech.glide.request.target.k
import com.dalveren.core.imageloader.BaseImageLoader
import com.dalveren.core.imageloader.ImageLoaderRegistry
import com.dalveren.es.R

/**
 * Glide based [BaseImageLoader].
 */
class GlideImageLoader2(
    val appContext: Context,
    val errorReporter: GlideErrorReporter?,
) : BaseImageLoader() {

    /**
     * Setting the tag id throws after a first request or on a second loader; the exception is
     * caught so construction goes on and the reporter below is still installed.
     */
    init {
        try {
            // The view target tag id may only be set once, before the first request.
            if (k.j != null || k.e) {
                throw IllegalArgumentException(
                    "You cannot set the tag id more than once or change the tag id after the first request has been made"
                )
            }
            k.j = R.id.glide_view_target_tag
        } catch (e: Exception) {
            Log.getStackTraceString(e)
        }
        // Report this to ImageLoaderRegistry's global callback.
        com.bumptech.glide.report.a.a = ErrorReporter
    }

    /**
     * Forwards every throwable Glide reports; when the registry has no global callback, it is
     * dropped.
     */
    object ErrorReporter : com.bumptech.glide.report.b {

        override fun a(throwable: Throwable) {
            val registry = ImageLoaderRegistry
            registry.globalCallback?.onError(throwable)
        }
    }
}
