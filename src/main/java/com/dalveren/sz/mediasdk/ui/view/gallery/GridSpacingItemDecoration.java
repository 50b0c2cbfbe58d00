/*
 * Gives the items of a grid-like RecyclerView equal horizontal gaps by splitting the spacing
 * between the left and right offsets by column, with or without outer edge padding.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item 位置
        // spanCount must be non-zero, or this modulo throws ArithmeticException.
        int column = position % spanCount; // item 列
        if (includeEdge) {
            // With includeEdge, spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right
            // offsets of 30/10, 20/20 and 10/30, so every inner gap is 10+20=30 and both outer
            // edges are 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                // Only the first row gets top padding; the other rows get their gap from the
                // bottom offset of the row above.
                outRect.top = spacing; // top edge
            }
            outRect.bottom = spacing; // bottom edge
        } else {
            // Without edges, the same case gives 0/20, 10/10 and 20/0, so inner gaps are still 30
            // and the outer edges are flush.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            outRect.top = 0;
            outRect.bottom = spacing; // item bottom
        }
    }
}
