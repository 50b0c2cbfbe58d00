package com.dalveren.react.modules.imageview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view with rounded corners and a border. Each corner takes its own radius from
 * [borderRadii] (top-left, top-right, bottom-right, bottom-left; NaN means unset) or else the
 * common corner radius. The image is clipped to the rounded shape; with an overlay colour set,
 * the corners outside the shape are painted in that colour instead. Tile modes apply to bitmap
 * images.
 */
open class BaseRoundedImageView(context: Context) : AppCompatImageView(context) {

    val borderRadii: FloatArray = FloatArray(4) { Float.NaN }
    private var cornerRadius = 0f
    private val radii = FloatArray(8)
    private var borderWidth = 0f
    private var borderColor = Color.TRANSPARENT
    private var overlayColor = Color.TRANSPARENT
    private var tileModeX: Shader.TileMode = Shader.TileMode.CLAMP
    private var tileModeY: Shader.TileMode = Shader.TileMode.CLAMP
    private val shapePath = Path()
    private val overlayPath = Path()
    private val bounds = RectF()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    /** Set once the background has been given the view's corner shape. */
    var backgroundMutated = false

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        refreshBorderRadii()
        refreshBorderPath(true)
        invalidate()
    }

    open fun setBorderWidth(width: Float) {
        borderWidth = width
        refreshBorderPath(true)
        invalidate()
    }

    fun setBorderColor(color: Int) {
        borderColor = color
        invalidate()
    }

    fun setOverlayColor(color: Int) {
        overlayColor = color
        invalidate()
    }

    fun setTileModeX(mode: Shader.TileMode) {
        tileModeX = mode
        applyTileModes(drawable)
    }

    fun setTileModeY(mode: Shader.TileMode) {
        tileModeY = mode
        applyTileModes(drawable)
    }

    /** Resolves each corner from its own radius or the common one. */
    fun refreshBorderRadii() {
        for (corner in 0 until 4) {
            val own = borderRadii[corner]
            val radius = if (own.isNaN() || own < 0f) cornerRadius else own
            radii[corner * 2] = radius
            radii[corner * 2 + 1] = radius
        }
        if (backgroundMutated) {
            updateBackgroundAttrs(false)
        }
    }

    /** Rebuilds the clip shape for the current size (always when [force] is set). */
    fun refreshBorderPath(force: Boolean) {
        if (!force && !shapePath.isEmpty && bounds.width() == width.toFloat() && bounds.height() == height.toFloat()) {
            refreshShape()
            return
        }
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        refreshShape()
    }

    private fun refreshShape() {
        shapePath.reset()
        overlayPath.reset()
        if (bounds.isEmpty) return
        shapePath.addRoundRect(bounds, radii, Path.Direction.CW)
        overlayPath.addRect(bounds, Path.Direction.CW)
        overlayPath.op(shapePath, Path.Op.DIFFERENCE)
    }

    /** Gives a shape background the view's corner radii. */
    fun updateBackgroundAttrs(convert: Boolean) {
        val shape = background as? GradientDrawable ?: return
        if (convert) shape.mutate()
        shape.cornerRadii = radii.copyOf()
    }

    private fun hasRoundCorners(): Boolean = radii.any { it > 0f }

    override fun setImageDrawable(drawable: Drawable?) {
        applyTileModes(drawable)
        super.setImageDrawable(drawable)
    }

    private fun applyTileModes(drawable: Drawable?) {
        (drawable as? BitmapDrawable)?.setTileModeXY(tileModeX, tileModeY)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        refreshBorderRadii()
        refreshBorderPath(true)
    }

    override fun onDraw(canvas: Canvas) {
        val clip = hasRoundCorners() && overlayColor == Color.TRANSPARENT && !shapePath.isEmpty
        if (clip) {
            canvas.save()
            canvas.clipPath(shapePath)
        }
        super.onDraw(canvas)
        if (clip) {
            canvas.restore()
        }
        if (overlayColor != Color.TRANSPARENT && hasRoundCorners() && !overlayPath.isEmpty) {
            overlayPaint.color = overlayColor
            canvas.drawPath(overlayPath, overlayPaint)
        }
        if (borderWidth > 0f && borderColor != Color.TRANSPARENT && !shapePath.isEmpty) {
            borderPaint.color = borderColor
            borderPaint.strokeWidth = borderWidth
            canvas.drawPath(shapePath, borderPaint)
        }
    }
}
