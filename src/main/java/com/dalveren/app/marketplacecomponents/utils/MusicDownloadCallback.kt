package com.dalveren.app.marketplacecomponents.utils

import android.graphics.drawable.Drawable
import com.dalveren.leego.util.ImageLoaderListener

/**
 * An image load's listener made of two functions: [onLoaded] gets the image, [onFailed] is told of
 * a failure. Start, progress and cancel are not passed on.
 */
class MusicDownloadCallback(
    private val onLoaded: (Drawable) -> Unit,
    private val onFailed: () -> Unit
) : ImageLoaderListener {
    override fun onStart() {
    }

    override fun onProgressUpdate(progress: Float) {
    }

    override fun onSuccess(drawable: Drawable) {
        onLoaded(drawable)
    }

    override fun onFailure() {
        onFailed()
    }

    override fun onCancel() {
    }
}
