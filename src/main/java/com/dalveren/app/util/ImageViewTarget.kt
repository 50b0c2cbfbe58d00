/*
 * Shows a loaded bitmap in a touch image view that is held only weakly, so a load finishing after
 * the view is collected does nothing.
 */
package com.dalveren.app.util

import android.graphics.Bitmap
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView
import com.dalveren.core.imageloader.target.ImageLoadTarget
import java.lang.ref.WeakReference

class ImageViewTarget(image: GTouchImageLoadingView) : ImageLoadTarget() {

    private val imageRef = WeakReference(image)

    override fun onResourceReady(res: Any) {
        val resource = res as Bitmap
        imageRef.get()?.setImageBitmap(resource)
    }
}
