/*
 * Caps the list height by always measuring with an AT_MOST spec of 320 dp, in place of the
 * parent's height spec.
 */
package com.dalveren.design.fznativefeatures.search

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * A recycler view whose height is capped at 320dp.
 */
class SearchRecyclerView(private val layout: FrameLayout, context: Context) : RecyclerView(context) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, at density 2.0 this is 640 px, so shorter content keeps its own height and
        // taller content is limited to 640 px.
        val height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 320f,
            Resources.getSystem().displayMetrics
        ).toInt()
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST))
    }
}
