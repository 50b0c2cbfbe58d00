/*
 * Lays out its first child rotated by 0, 90, 180 or 270 degrees, read from the RotatingViewGroup
 * styleable. For 90 and 270, onMeasure swaps the width and height specs, so the container takes
 * the child's rotated size. onLayout places the child at an offset and rotates it about its
 * top-left corner so that it lands back inside the container. It expects at least one child, and
 * only child 0 is measured or laid out.
 */
package com.dalveren.app.ui.image

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.dalveren.es.R

class RotatingViewGroup(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    // 0, 90, 180 or 270.
    val rotation: Int

    init {
        val array = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RotatingViewGroup,
            0,
            0
        )
        try {
            // Index 0 of the styleable array; an unset attribute gives 0.
            rotation = array.getInt(0, 0)
            val validValues = arrayOf(0, 90, 180, 270)
            // Any other value, such as 45, throws IllegalArgumentException, and the finally still
            // recycles the array.
            require(validValues.contains(rotation)) {
                "rotation must be 0, 90, 180 or 270"
            }
        } finally {
            array.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val child = getChildAt(0)

        if (child.visibility == View.GONE) {
            // A gone child leaves the smallest size the specs allow: 0 unless a spec is exact.
            setMeasuredDimension(
                View.resolveSizeAndState(0, widthMeasureSpec, 0),
                View.resolveSizeAndState(0, heightMeasureSpec, 0)
            )
            return
        }

        when (rotation) {
            90, 270 -> {
                // Example: specs allowing 300 wide and 500 high measure the child as 500 by 300,
                // and the container reports 300 by 500.
                measureChild(child, heightMeasureSpec, widthMeasureSpec)
                setMeasuredDimension(child.measuredHeightAndState, child.measuredWidthAndState)
            }
            0, 180 -> {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                setMeasuredDimension(child.measuredWidthAndState, child.measuredHeightAndState)
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val child = getChildAt(0)

        if (child.visibility == View.GONE) {
            return
        }

        val width = r - l
        val height = b - t

        when (rotation) {
            0 -> child.layout(0, 0, width, height)
            90 -> {
                child.pivotX = 0f
                child.pivotY = 0f
                child.rotation = 90f
                // For a 300 by 500 container, the child spans 300..800 by 0..300, which is 500
                // wide and 300 high. A 90 degree turn about (300, 0) maps it onto 0..300 by
                // 0..500.
                child.layout(width, 0, width + height, width)
            }
            180 -> {
                child.pivotX = 0f
                child.pivotY = 0f
                child.rotation = 180f
                // The child stays w by h; turning 180 degrees about (w, h) maps w..2w by h..2h
                // back onto 0..w by 0..h.
                child.layout(width, height, width + width, height + height)
            }
            270 -> {
                child.pivotX = 0f
                child.pivotY = 0f
                child.rotation = -90f
                // The child is h wide and w high from (0, h); turning -90 degrees about that
                // corner maps it onto 0..w by 0..h.
                child.layout(0, height, height, width + height)
            }
        }
    }
}
