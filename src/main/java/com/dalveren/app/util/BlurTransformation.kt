package com.dalveren.app.util

import android.content.Context
import android.graphics.Bitmap
import com.dalveren.core.imageloader.transformation.Transformation

/**
 * Blurs an image (a preview that must not be readable, such as a sensitive chat image): the
 * bitmap is shrunk and smoothed with a box blur, then scaled back to its size.
 */
class BlurTransformation @JvmOverloads constructor(
    context: Context,
    private val radius: Int = 8,
    private val sampling: Int = 4,
) : Transformation() {

    override fun getKey(): String = "blur-$radius-$sampling"

    override fun transform(resource: Any?, outWidth: Int, outHeight: Int): Any? {
        val source = resource as? Bitmap ?: return resource
        val width = maxOf(1, source.width / sampling)
        val height = maxOf(1, source.height / sampling)
        val small = Bitmap.createScaledBitmap(source, width, height, true)
        val pixels = IntArray(width * height)
        small.getPixels(pixels, 0, width, 0, 0, width, height)
        boxBlur(pixels, width, height, radius / sampling + 1)
        val blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        return Bitmap.createScaledBitmap(blurred, source.width, source.height, true)
    }

    private fun boxBlur(pixels: IntArray, width: Int, height: Int, r: Int) {
        val out = IntArray(pixels.size)
        // horizontal then vertical pass
        pass(pixels, out, width, height, r, true)
        pass(out, pixels, width, height, r, false)
    }

    private fun pass(src: IntArray, dst: IntArray, width: Int, height: Int, r: Int, horizontal: Boolean) {
        for (y in 0 until height) {
            for (x in 0 until width) {
                var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
                for (k in -r..r) {
                    val xx = if (horizontal) x + k else x
                    val yy = if (horizontal) y else y + k
                    if (xx < 0 || yy < 0 || xx >= width || yy >= height) continue
                    val c = src[yy * width + xx]
                    a += c ushr 24; red += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff; n++
                }
                dst[y * width + x] = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }
}
