package com.dalveren.app.react.modules.app.automatedsharing

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.dalveren.core.imageloader.target.ImageLoadTarget

/** Hands the picture that ImageLoadTask loaded on, or null when the load fails. */
class ImageLoadCallback(private val onLoaded: (Bitmap?) -> Unit) : ImageLoadTarget() {

    override fun onResourceReady(res: Any) {
        onLoaded(res as? Bitmap)
    }

    override fun onLoadFailed(drawable: Drawable?) {
        onLoaded(null)
    }
}
