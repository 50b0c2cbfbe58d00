package com.dalveren.sz.bizcommon.rn.viewpage2

import android.view.View

/**
 * A [Runnable] which when executed forces a [VertViewPager] and its children to go through a layout
 * phase by invoking a [android.view.View.MeasureSpec.EXACTLY] measure and a [android.view.View.layout] call.
 */
class RelayoutRunnable(private val viewPager: VertViewPager) : Runnable {
    /**
     * Keeps the current width, height and position, so only the children's layout is redone.
     */
    override fun run() {
        viewPager.measure(
                View.MeasureSpec.makeMeasureSpec(viewPager.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(viewPager.getHeight(), View.MeasureSpec.EXACTLY))
        viewPager.layout(
                viewPager.getLeft(), viewPager.getTop(), viewPager.getRight(), viewPager.getBottom())
    }
}
