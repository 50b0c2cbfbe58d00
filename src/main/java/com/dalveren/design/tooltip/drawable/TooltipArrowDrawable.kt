/*
 * Draws a filled, anti-aliased triangle with a soft shadow centred under it. The triangle path is
 * rebuilt on every bounds change, and draw only fills that cached path, so bounds must be set
 * before the first draw. Alpha changes scale both the fill and the shadow colour, so the two fade
 * together.
 */
package com.dalveren.design.tooltip.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.dalveren.design.common.DensityUtils

internal class TooltipArrowDrawable(context: Context, color: Int, private val shadowColor: Int) :
    Drawable() {

    private val shadowRadius = 6f

    private val paint: Paint = Paint()
    private val path: Path = Path()
    /**
     * Width is 12 dp converted to pixels plus a shadow radius of 6 on each side, so 12 extra.
     * Height adds only one radius, because the base of the triangle sits on the top edge.
     */
    private val intrinsicWidth =
        DensityUtils.dpToPx(context, 12) + 2 * shadowRadius.toInt()
    private val intrinsicHeight =
        DensityUtils.dpToPx(context, 6) + shadowRadius.toInt()

    init {
        paint.color = color
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.setShadowLayer(shadowRadius, 0F, 0F, shadowColor)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        // The shadow colour's alpha is scaled by the new alpha using integer division. For
        // example, shadow alpha 200 at alpha 128 gives 200*128/255 = 100.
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

    override fun getIntrinsicHeight() = intrinsicHeight

    override fun getIntrinsicWidth() = intrinsicWidth

    override fun onBoundsChange(bounds: Rect?) {
        super.onBoundsChange(bounds)
        if (bounds != null) {
            path.reset()
            // Downward-pointing triangle, inset by the shadow radius
            path.moveTo(shadowRadius, 0F)
            // The base runs along the top edge, inset horizontally by the radius. The tip is
            // centred and lifted by one radius from the bottom, leaving room for the blur.
            path.lineTo(bounds.width() - shadowRadius, 0F)
            path.lineTo(bounds.width() / 2F, bounds.height() - shadowRadius)
            path.close()
        }
    }
}
