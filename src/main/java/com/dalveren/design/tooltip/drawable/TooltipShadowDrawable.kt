/*
 * Draws a pill-shaped fill with a soft shadow, inset on every side by the shadow radius so the
 * blur fits inside the drawable's bounds. The inset rectangle is recomputed on each bounds change
 * and read by draw, so bounds must be set before the first draw. Alpha scales the fill and the
 * shadow colour together.
 */
package com.dalveren.design.tooltip.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

internal class TooltipShadowDrawable(color: Int, private val shadowColor: Int) : Drawable() {

    private var bounds = RectF(0F, 0F, 0F, 0F)

    private val shadowRadius = 6f
    private val paint = Paint()

    init {
        paint.color = color
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.setShadowLayer(shadowRadius, 0F, 0F, shadowColor)
    }

    override fun draw(canvas: Canvas) {
        // A corner radius of half the height gives fully rounded ends. For example, a rect 40 tall
        // gets corner radii of 20.
        canvas.drawRoundRect(bounds, bounds.height() / 2, bounds.height() / 2, paint)
    }

    override fun onBoundsChange(bounds: Rect?) {
        super.onBoundsChange(bounds)
        if (bounds != null) {
            // The qualified name reaches the field, because the parameter shadows it. For example,
            // bounds 0,0,100,52 store the rect 6,6,94,46.
            this@TooltipShadowDrawable.bounds.set(
                bounds.left + shadowRadius,
                bounds.top + shadowRadius,
                bounds.right - shadowRadius,
                bounds.bottom - shadowRadius
            )
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        paint.setShadowLayer(
            shadowRadius, 0F, 0F,
            Color.argb(
                Color.alpha(shadowColor) * alpha / 255,
                Color.red(shadowColor),
                Color.green(shadowColor),
                Color.blue(shadowColor)
            )
        )
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }
}
