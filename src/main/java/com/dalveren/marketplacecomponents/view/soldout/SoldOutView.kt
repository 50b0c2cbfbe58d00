package com.dalveren.marketplacecomponents.view.soldout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.dalveren.marketplacecomponents.toPx
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * A view that displays a "sold out" hint inside a circle.
 */
class SoldOutView(context: Context) : View(context) {

    /**
     * The text drawn in the middle of the circle.
     */
    private var _text: String? by InvalidatingProperty()

    /**
     * The paint used for the background circle.
     */
    private val backgroundPaint: Paint by lazy(PaintFactory.backgroundFactory)

    /**
     * The paint we use when drawing text.
     */
    private val textPaint: Paint by lazy(PaintFactory.textFactory)

    /**
     * Sets the background color.
     */
    override fun setBackgroundColor(color: Int) {
        // Overridden without calling super, so the color goes to the circle's paint and the rest
        // of the rectangle stays unfilled.
        backgroundPaint.color = color
        invalidate()
    }

    /**
     * Sets the text.
     */
    fun setText(text: String) {
        _text = text
    }

    /**
     * Sets the text color.
     */
    fun setTextColor(color: Int) {
        textPaint.color = color
        invalidate()
    }

    /**
     * Sets the text size.
     */
    fun setTextSize(size: Int) {
        // Applied as is, with no toPx conversion, unlike the default size.
        textPaint.textSize = size.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        // The radius comes from the width alone, so the circle fits only when the height is at
        // least the width.
        canvas.drawCircle(width / 2f, height / 2f, width / 2f, backgroundPaint)
        _text?.let {
            // The baseline drops by half of (descent + ascent). With ascent -11 and descent 3 it
            // sits 4 below the centre, which centres the glyphs vertically.
            canvas.drawText(
                it,
                width / 2f,
                height / 2f - (textPaint.descent() + textPaint.ascent()) / 2,
                textPaint
            )
        }
    }

    /**
     * Redraws the view whenever the text changes.
     */
    private inner class InvalidatingProperty : ObservableProperty<String?>(null) {

        override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
            // Every assignment redraws, even of the same text. setText relies on this instead of
            // calling invalidate itself.
            this@SoldOutView.invalidate()
        }
    }

    /**
     * A factory that knows how to build the Paint objects we use.
     */
    private class PaintFactory(private val index: Int) : () -> Paint {
        companion object {
            val backgroundFactory = PaintFactory(0)
            val textFactory = PaintFactory(1)
        }
        /**
         * Each lazy paint calls its factory once, on first use, so later color and size changes
         * stay on that single Paint.
         */
        override operator fun invoke(): Paint = when (index) {
            0 -> Paint().apply {
                this.color = Color.parseColor("#300000")
            }
            1 -> Paint().apply {
                this.color = Color.WHITE
                textSize = 12.toPx()
                textAlign = Paint.Align.CENTER
            }
            else -> throw NullPointerException()
        }
    }
}
