package com.dalveren.app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.dalveren.core.imageloader.transformation.Transformation

/**
 * An item's picture fitted to the requested box: scaled to cover it and cut to its centre, so a
 * product shows whole in the offer sheet's square thumbnail.
 */
class ItemImageTransformation : Transformation() {

    override fun getKey(): String = "com.dalveren.app.util.ItemImageTransformation"

    override fun transform(resource: Any, outWidth: Int, outHeight: Int): Any {
        val bitmap = resource as Bitmap
        if (outWidth <= 0 || outHeight <= 0 || (bitmap.width == outWidth && bitmap.height == outHeight)) {
            return bitmap
        }
        val scale = maxOf(outWidth.toFloat() / bitmap.width, outHeight.toFloat() / bitmap.height)
        val srcWidth = (outWidth / scale).toInt().coerceIn(1, bitmap.width)
        val srcHeight = (outHeight / scale).toInt().coerceIn(1, bitmap.height)
        val left = (bitmap.width - srcWidth) / 2
        val top = (bitmap.height - srcHeight) / 2
        val result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(bitmap, Rect(left, top, left + srcWidth, top + srcHeight),
            Rect(0, 0, outWidth, outHeight), Paint(Paint.FILTER_BITMAP_FLAG))
        return result
    }
}
