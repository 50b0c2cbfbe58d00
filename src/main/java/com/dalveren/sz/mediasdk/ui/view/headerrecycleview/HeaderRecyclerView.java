/*
 * Wraps the caller's adapter so that header and footer rows appear around its items. The
 * constructor installs one HeaderViewAdapter and keeps it for the life of the view. setAdapter and
 * getAdapter only swap and return the inner adapter, so callers never see the wrapper. Any grid
 * layout manager is replaced by HeaderViewGridLayoutManager, whose span lookup reads the same
 * HeaderViewAdapter.
 */
package com.dalveren.sz.mediasdk.ui.view.headerrecycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 带header的 recycler view
 *
 */
public class HeaderRecyclerView extends RecyclerView {

    public HeaderViewAdapter headerAdapter;

    public HeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerAdapter = new HeaderViewAdapter(super.getAdapter());
        super.setAdapter(headerAdapter);
        LayoutManager layout = super.getLayoutManager();
        // A layout manager set while the superclass constructor ran saw headerAdapter still null.
        // So a HeaderViewGridLayoutManager found here is rebuilt with the same span count and the
        // real adapter.
        if (layout instanceof HeaderViewGridLayoutManager) {
            int spanCount = ((GridLayoutManager) layout).getSpanCount();
            super.setLayoutManager(new HeaderViewGridLayoutManager(getContext(), spanCount, headerAdapter));
        }
    }

    @Override
    public Adapter getAdapter() {
        return headerAdapter.wrappedAdapter;
    }

    public int getFootersCount() {
        return headerAdapter.footers.size();
    }

    public int getHeadersCount() {
        return headerAdapter.getHeadersCount();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // super.setAdapter is never called here, so the wrapper stays installed and only the inner
        // adapter and its observer registration change. A null adapter leaves just the headers and
        // footers.
        if (adapter instanceof HeaderViewAdapter) {
            throw new IllegalArgumentException("Cannot wrap a HeaderViewAdapter");
        }
        if (headerAdapter.wrappedAdapter != null) {
            headerAdapter.wrappedAdapter.unregisterAdapterDataObserver(headerAdapter.observer);
        }
        headerAdapter.wrappedAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(headerAdapter.observer);
        }
        headerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Only the span count of a plain GridLayoutManager is copied into the replacement.
        if (layout instanceof GridLayoutManager && !(layout instanceof HeaderViewGridLayoutManager)) {
            GridLayoutManager baseManager = (GridLayoutManager) layout;
            layout = new HeaderViewGridLayoutManager(getContext(), baseManager.getSpanCount(), headerAdapter);
            super.setLayoutManager(layout);
        } else {
            super.setLayoutManager(layout);
        }
    }
}
