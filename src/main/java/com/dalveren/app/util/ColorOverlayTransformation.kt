/*
 * Tints an image with one color: the source bitmap is copied onto a new ARGB_8888 bitmap of the
 * requested size, then the color is painted with SRC_ATOP so only pixels already drawn take it.
 */
package com.dalveren.app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import com.dalveren.core.imageloader.transformation.Transformation

class ColorOverlayTransformation(private val color: Int) : Transformation() {

    /**
     * Putting the color in the key gives each tint its own key.
     */
    private val key = "com.dalveren.app.util.ColorOverlayTransformation.$color"
    override fun getKey(): String {
        return key
    }

    override fun transform(resource: Any, outWidth: Int, outHeight: Int): Any {
        val bitmap = resource as Bitmap
        val result = bitmap.run {
            Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        }
        val drawable = result.run { Canvas(this) }

        val paint = Paint().apply {
            PorterDuff.Mode.SRC_IN
        }
        // The source is drawn unscaled from the top-left, so anything past outWidth or outHeight
        // is clipped.
        drawable.drawBitmap(bitmap, 0F, 0F, paint)
        // Tints the drawn bitmap while keeping its alpha
        drawable.drawColor(color, PorterDuff.Mode.SRC_ATOP)

        return result
    }
}
