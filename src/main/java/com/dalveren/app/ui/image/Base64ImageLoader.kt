package com.dalveren.app.ui.image

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import com.dalveren.app.util.ImageLoaderHolder
import com.dalveren.core.imageloader.RequestBuilder

/**
 * Loads an image given inline as a data uri ("data:image/png;base64,...").
 */
object Base64ImageLoader {

    /** A bitmap request for the decoded bytes of the uri's payload. */
    @JvmStatic
    fun load(context: Context, dataUri: String): RequestBuilder<Bitmap> {
        val payload = dataUri.substring(dataUri.indexOf(',') + 1)
        val bytes = Base64.decode(payload, Base64.DEFAULT)
        return ImageLoaderHolder.getImageLoader().getRequestManager(context).asBitmap().load2(bytes)
    }
}
