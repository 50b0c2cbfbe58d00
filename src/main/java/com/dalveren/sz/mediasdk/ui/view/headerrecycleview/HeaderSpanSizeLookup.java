/*
 * Gives content items one column in a grid, and gives header and footer rows the whole span count.
 */
package com.dalveren.sz.mediasdk.ui.view.headerrecycleview;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * HeaderView的spansize查询，用于控制header的span size
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final HeaderViewGridLayoutManager layoutManager;

    public HeaderSpanSizeLookup(HeaderViewGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (layoutManager.headerAdapter != null) {
            // Example: span count 3, one header, five items and one footer make seven rows.
            // Positions 0 and 6 get 3, and positions 1 to 5 get 1. With no adapter, every position
            // gets 1.
            if (position >= layoutManager.headerAdapter.getHeadersCount() && !layoutManager.headerAdapter.isFooterPosition(position)) {
                layoutManager.headerAdapter.getHeadersCount();
                return layoutManager.getHeaderSpanSize();
            } else {
                // Headers and footers take the full row
                return layoutManager.getSpanCount();
            }
        }
        return 1;
    }
}
