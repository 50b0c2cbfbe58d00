/*
 * Decides which adapter positions in a RecyclerView are at least half on screen.
 * computeVisiblePositions walks the given range, inclusive at both ends. For each laid-out view,
 * visiblePercentages measures how much of its height and width lies inside the RecyclerView's
 * global visible rectangle. Grid mode tests the width against 50 percent and list mode tests the
 * height.
 */
package com.dalveren.app.ui.home.native_home.tracker

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil
import kotlin.math.min

fun computeVisiblePositions(
    recyclerView: RecyclerView,
    firstVisible: Int,
    lastVisible: Int,
    isGrid: Boolean,
): Set<Int> {
    val resultSet = mutableSetOf<Int>()
    try {
        val layoutManager = recyclerView.layoutManager ?: return resultSet
        val recyclerViewRect = Rect()
        recyclerView.getGlobalVisibleRect(recyclerViewRect)

        val rangeStart = firstVisible
        val rangeEnd = lastVisible

        // A reversed range gives an empty set.
        if (rangeStart > rangeEnd) {
            return resultSet
        }

        var position = rangeStart
        while (true) {
            val visibleSizePercentages = visiblePercentages(
                layoutManager, position, recyclerViewRect
            )
            if (visibleSizePercentages != null) {
                // Items lying wholly inside the bounds can score above 100, so both values are
                // capped before the test.
                val visibleHeight = min(visibleSizePercentages.first, 100)
                val visibleWidth = min(visibleSizePercentages.second, 100)
                if (isGrid) {
                    if (visibleWidth >= 50) {
                        resultSet.add(position)
                    }
                } else {
                    if (visibleHeight >= 50) {
                        resultSet.add(position)
                    }
                }
            }
            if (position == rangeEnd) {
                break
            }
            position++
        }
    } catch (e: Throwable) {
        // Keep the positions collected before the failure
    }
    return resultSet
}


private fun visiblePercentages(
    lm: RecyclerView.LayoutManager,
    position: Int,
    recyclerViewRect: Rect,
): Pair<Int, Int>? {
    val rect = Rect()
    // Views that are not laid out or are fully off screen return null, and the caller skips them.
    val view = lm.findViewByPosition(position) ?: return null
    if (!view.getGlobalVisibleRect(rect)) {
        return null
    }
    val height = lm.findViewByPosition(position)?.height ?: 0
    val width = lm.findViewByPosition(position)?.width ?: 0

    if (height == 0 || width == 0) {
        return null
    }

    // If the item reaches past the RecyclerView bottom, the height is measured from the item's top
    // to that bottom; otherwise from the RecyclerView top to the item's bottom. Example: height
    // 200, top 900, bottom edge 1000 gives 50.
    val visibleHeightPercentage = if (rect.bottom >= recyclerViewRect.bottom) {
        (recyclerViewRect.bottom - rect.top) * 100 / height
    } else {
        (rect.bottom - recyclerViewRect.top) * 100 / height
    }

    val visibleWidthPercentage = if (rect.right < recyclerViewRect.right) {
        (rect.right - recyclerViewRect.left) * 100 / width
    } else {
        // Only this branch rounds up, so 181 visible pixels of a 300 wide item give 60.33,
        // reported as 61.
        ceil((recyclerViewRect.right - rect.left).toDouble() * 100 / width).toInt()
    }

    return visibleHeightPercentage to visibleWidthPercentage
}
