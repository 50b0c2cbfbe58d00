/*
 * Draws a bar in the primary color along the bottom of a tab row and moves it under the selected
 * tab. createIndicator adds the bar to the container, one tab slot wide. updateIndicator later
 * resizes the bar and shifts its left margin to the slot for the given index. Both divide the
 * container width evenly by tabCount, so the bar assumes tabs of equal width.
 */
package com.dalveren.android.pluginchat.ui.common;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.DimenHelper;
import com.ixtefen.android.uikit.tab.TabIndicator;
import com.dalveren.es.R;

public class TabDivider extends TabIndicator {

    /**
     * Must be nonzero, because both methods divide the container width by it.
     */
    public final int tabCount;

    public TabDivider(int tabCount) {
        this.tabCount = tabCount;
    }

    @Override
    public View createIndicator(FrameLayout container) {
        // Integer division: a 1080-pixel container with 3 tabs gives a 360-pixel bar. A container
        // that has not been laid out yet has width 0, which gives a 0-wide bar.
        int width = container.getWidth() / tabCount;
        View indicator = new View(container.getContext());
        indicator.setBackgroundColor(AppTools.getColor(R.color.primary));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, DimenHelper.INDICATOR_HEIGHT);
        params.gravity = Gravity.BOTTOM;
        container.addView(indicator, params);
        return indicator;
    }

    @Override
    public void updateIndicator(int index, View indicator, FrameLayout container, int padding) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicator.getLayoutParams();
        // Only adjusts when a nonzero padding is given or the bar still has zero width. A bar
        // created while the container width was 0 has zero width.
        if (null != params && (padding != 0 || params.width == 0)) {
            // A padding of -1 counts as no padding.
            int currentPadding = padding == -1 ? 0 : padding;
            params.width = container.getWidth() / tabCount;
            // Example: padding 90, 3 tabs, width 1080, index 2 gives 90/3 + 360*2 = 750.
            params.leftMargin = currentPadding / tabCount + (container.getWidth() / tabCount * index);
            indicator.requestLayout();
        }
    }
}
