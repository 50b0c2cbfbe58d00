/*
 * Gives grid items offsets so that gaps between columns are equal, optionally also adding spacing
 * along the outer edges.
 */
package com.dalveren.react.modules.galleryview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column

        if (includeEdge) {
            outRect.left =
                spacing - column * spacing / spanCount
            outRect.right =
                (column + 1) * spacing / spanCount

            // Only the first row gets top spacing, so rows below are separated by the bottom
            // spacing alone.
            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            // With spanCount 4 and spacing 1, integer division gives left 0 for every column and
            // right 1, 1, 1, 0, which puts one pixel between neighbouring columns and none at the
            // sides.
            outRect.left = column * spacing / spanCount
            outRect.right =
                spacing - (column + 1) * spacing / spanCount
            // The first row gets no top offset, so the grid starts flush with the top.
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }
}
