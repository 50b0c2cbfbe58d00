package com.dalveren.app.ui.image

import android.graphics.Bitmap
import android.net.Uri

/**
 * Decodes images that a URI carries in itself (data: URIs) rather than points to.
 */
interface UriBitmapDecoder {
    fun isDataUri(uri: Uri): Boolean

    fun decodeDataUri(uri: Uri): Bitmap?
}
