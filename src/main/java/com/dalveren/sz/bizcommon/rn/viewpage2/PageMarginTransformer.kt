/*
 * Offsets each page by marginPx times its position, e.g. position 1 with marginPx 16 moves 16 px;
 * horizontal pagers negate this in right-to-left layout, vertical ones shift along Y.
 */
package com.dalveren.sz.bizcommon.rn.viewpage2

import android.view.View
import androidx.viewpager2.widget.ViewPager2

internal class PageMarginTransformer (
        private val marginPx: Int, private val viewPager: VertViewPager
) : VertViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val offset = (marginPx * position)
        if (viewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
            page.translationX = if (viewPager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) -offset else offset
        } else {
            page.translationY = offset
        }
    }
}
