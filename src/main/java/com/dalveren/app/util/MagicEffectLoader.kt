package com.dalveren.app.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import com.dalveren.core.imageloader.transformation.Transformation

/**
 * A creator's avatar cut to a circle, as the video tab shows it in place of its icon: the centre
 * square of the picture, drawn round; [bordered] rings it in white.
 */
class MagicEffectLoader(private val bordered: Boolean) : Transformation() {

    override fun getKey(): String = "com.dalveren.app.util.MagicEffectLoader-$bordered"

    override fun transform(resource: Any, outWidth: Int, outHeight: Int): Any {
        val bitmap = resource as Bitmap
        val size = minOf(bitmap.width, bitmap.height)
        val result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val matrix = android.graphics.Matrix()
        matrix.setTranslate(-(bitmap.width - size) / 2f, -(bitmap.height - size) / 2f)
        shader.setLocalMatrix(matrix)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = shader
        val radius = size / 2f
        canvas.drawCircle(radius, radius, radius, paint)
        if (bordered) {
            val ring = Paint(Paint.ANTI_ALIAS_FLAG)
            ring.style = Paint.Style.STROKE
            ring.color = Color.WHITE
            ring.strokeWidth = maxOf(1f, size / 24f)
            canvas.drawCircle(radius, radius, radius - ring.strokeWidth / 2, ring)
        }
        return result
    }
}
