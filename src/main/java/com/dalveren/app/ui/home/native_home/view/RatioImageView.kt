package com.dalveren.app.ui.home.native_home.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that keeps a width/height ratio: with mode [FIXED_HEIGHT] the width follows the
 * measured height, with [FIXED_WIDTH] the height follows the measured width. No ratio (NaN or 0)
 * measures as a plain image view.
 */
open class RatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        const val FIXED_HEIGHT = 1
        const val FIXED_WIDTH = 2
    }

    private var ratio = Float.NaN
    private var mode = FIXED_WIDTH

    fun setRatio(ratio: Float, mode: Int) {
        this.ratio = ratio
        this.mode = mode
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (ratio.isNaN() || ratio <= 0f) {
            return
        }
        if (mode == FIXED_HEIGHT) {
            setMeasuredDimension((measuredHeight * ratio).toInt(), measuredHeight)
        } else {
            setMeasuredDimension(measuredWidth, (measuredWidth / ratio).toInt())
        }
    }
}
