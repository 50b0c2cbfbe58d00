/*
 * Snap helper that shifts the horizontal snap distance for every item after the first by 12 dp,
 * provided the list has more than one item. Other items keep the distance computed by
 * LinearSnapHelper.
 */
package com.dalveren.app.ui.home.native_home.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;


/**
 * 给子item的添加的间隔
 */
public class SpacingItemDecoration extends LinearSnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View itemView) {
        int[] offset = super.calculateDistanceToFinalSnap(layoutManager, itemView);
        // 第一个item不添加间隙
        if (layoutManager.getPosition(itemView) <= 0) {
            return offset;
        }
        if (layoutManager.getItemCount() > 1) {
            // 12 dp is converted to pixels with rounding. For example, a density of 2.75 gives 12
            // × 2.75 + 0.5 = 33.5, which truncates to 33 px.
            offset[0] += (int) (12.0 * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5);
        }
        return offset;
    }
}
