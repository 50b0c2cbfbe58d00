package com.dalveren.sz.mediasdk.ui.view.headerrecycleview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 带Header adapter的gridView layout manager，用于控制header view 的大小
 *
 */
public class HeaderViewGridLayoutManager extends GridLayoutManager {

    public HeaderViewAdapter headerAdapter;

    public HeaderViewGridLayoutManager(Context context, int spanCount, HeaderViewAdapter headerAdapter){
        super(context, spanCount);
        this.headerAdapter = headerAdapter;
        // Set through the superclass because setSpanSizeLookup below ignores every call, so this
        // lookup cannot be replaced.
        super.setSpanSizeLookup(new HeaderSpanSizeLookup(this));
    }

    @Override
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        //Do nothing。
    }

    /**
     * Span for each content item; headers and footers take the full span count instead.
     */
    public int getHeaderSpanSize(){
        return 1;
    }
}
