/*
 * Splits rectangles so that their union can be summed without counting any overlap twice, and
 * lazily caches the screen size. Rectangles are IntArray [left, top, right, bottom]. Each call of
 * addNonOverlapping with index 0 checks the rectangle against every stored one in turn and appends
 * only the uncovered pieces.
 */
package com.dalveren.luban.module.cls.business

import com.dalveren.luban.common.utils.lazy.LazyValue
import com.dalveren.luban.common.utils.screen.ScreenUtils
import kotlin.math.max
import kotlin.math.min

class ClsCalculator {
    companion object {
        val sh: Int by LazyValue {
            ScreenUtils().getScreenHeight()
        }
        val sw: Int by LazyValue {
            ScreenUtils().getScreenWidth()
        }

        /**
         * Adds the parts of [rect] that are not covered by the [displayed] rectangles from [index] on
         */
        fun addNonOverlapping(rect: IntArray, displayed: ArrayList<IntArray>, index: Int) {
            if (index >= displayed.size) {
                displayed.add(rect)
                return
            }
            val dRect = displayed[index]
            // Strict comparisons mean rectangles that only share an edge do not overlap. For
            // example, [0,0,10,10] against stored [5,0,15,10] overlaps, and only the left strip
            // [0,0,5,10] goes on to the next index.
            if (rect[2] > dRect[0] && rect[0] < dRect[2] && rect[1] < dRect[3] && rect[3] > dRect[1]) {
                // 找到重叠区域
                if (rect[0] < dRect[0]) addNonOverlapping(intArrayOf(rect[0], rect[1], dRect[0], rect[3]), displayed, index + 1)
                if (rect[2] > dRect[2]) addNonOverlapping(intArrayOf(dRect[2], rect[1], rect[2], rect[3]), displayed, index + 1)
                // Top and bottom strips use the x range clipped to the stored rectangle, so they
                // never overlap the left or right strips.
                if (rect[1] < dRect[1]) addNonOverlapping(intArrayOf(max(rect[0], dRect[0]), rect[1], min(rect[2], dRect[2]), dRect[1]), displayed, index + 1)
                if (rect[3] > dRect[3]) addNonOverlapping(intArrayOf(max(rect[0], dRect[0]), dRect[3], min(rect[2], dRect[2]), rect[3]), displayed, index + 1)
                return
            }
            addNonOverlapping(rect, displayed, index + 1)
        }
    }
}
