/*
 * Image view that makes itself square.
 */
package com.dalveren.react.modules.galleryview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SquaredImageView(context: Context, attributeSet: AttributeSet) :
    AppCompatImageView(context, attributeSet) {

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is set to the measured width, so each grid cell is square whatever height spec
        // the parent gave.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
