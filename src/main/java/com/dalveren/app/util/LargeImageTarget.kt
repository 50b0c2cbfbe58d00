/*
 * Picks how to show a loaded bitmap by its aspect ratio: images more than 3.5 times taller than
 * wide, or wider than tall, are requested again for the same path with an ImageViewTarget, and all
 * others are shown as delivered.
 */
package com.dalveren.app.util

import android.graphics.Bitmap
import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.core.imageloader.target.ImageLoadTarget
import java.lang.ref.WeakReference

class LargeImageTarget(
    image: GTouchImageLoadingView,
    private val path: String
) : ImageLoadTarget() {

    private val imageRef = WeakReference(image)

    override fun onResourceReady(res: Any) {
        val resource = res as Bitmap
        // If the view has been collected, nothing is shown and no reload starts.
        val image = imageRef.get() ?: return
        // Example: 400x1500 gives 1500 > 1400, so it is tall; 400x1400 sits exactly at the limit
        // and is shown as is.
        val tall = resource.height > (resource.width * 3.5f)
        val wide = resource.width > (resource.height * 3.5f)
        // Very tall or very wide images are loaded again at a size derived from the screen
        if (tall) {
            val width = AppTools.getScreenWidth()
            AppUtil.loadImage(image.context, image, path, ImageViewTarget(image), width, 0)
        } else if (wide) {
            val height = AppTools.getScreenHeight() / 2
            AppUtil.loadImage(image.context, image, path, ImageViewTarget(image), 0, height)
        } else {
            image.setImageBitmap(resource)
        }
    }
}
