/*
 * Decodes a bitmap from a data URI whose payload is base64.
 */
package com.dalveren.app.ui.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64

class DataUriBitmapDecoder : UriBitmapDecoder {
    override fun isDataUri(uri: Uri): Boolean {
        return "data" == uri.scheme
    }

    override fun decodeDataUri(uri: Uri): Bitmap? {
        // Takes the segment after the first comma. The URI must contain a comma, or indexing
        // fails.
        val data = uri.toString().split(",").toTypedArray()[1]
        val bytes = Base64.decode(data, Base64.NO_WRAP)
        // BitmapFactory returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
