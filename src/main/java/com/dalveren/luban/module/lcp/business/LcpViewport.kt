/*
 * Splits an image view's height into the part inside the screen's vertical span and the part
 * outside it, using its position on screen and the screen height supplied through LazyValue. The
 * result is a pair of (visible, hidden) pixel heights.
 */
package com.dalveren.luban.module.lcp.business

import android.widget.ImageView
import com.dalveren.luban.common.utils.lazy.LazyValue

class LcpViewport {
    companion object {
        internal val sw: Int by LazyValue(ScreenSizeInitializer.widthInitializer)
        internal val sh: Int by LazyValue(ScreenSizeInitializer.heightInitializer)

        // Splits the view's height into the part on screen and the part off screen
        fun computeVisibleRange(view: ImageView): Pair<Int, Int> {
            val point = IntArray(2)
            view.getLocationOnScreen(point)
            var point2 = 0
            var point3 = 0
            // The branches cover a view wholly above the top, one crossing the top, one starting
            // on screen and one wholly below; for example, sh 2000, top 1800 and height 400 give
            // 200 visible and 200 hidden.
            if (point[1] + view.height <= 0) {
                point2 = view.height
            } else if (point[1] < 0 && point[1] + view.height > 0) {
                point2 = -point[1]
                point3 = if ((point[1] + view.height) > sh) {
                    sh
                } else {
                    view.height + point[1]
                }
            } else if (point[1] in 0 until sh) {
                point3 = if (point[1] + view.height > sh) {
                    sh - point[1]
                } else {
                    view.height
                }
                point2 = if (point[1] + view.height > sh) {
                    view.height - (sh - point[1])
                } else {
                    0
                }
            } else if (point[1] >= sh) {
                point2 = view.height
            }
            return point3 to point2
        }
    }
}
