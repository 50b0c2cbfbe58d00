package com.dalveren.app.helper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows a list's empty view in place of the list while its adapter has no rows, following every
 * change of the adapter's data.
 */
public final class EmptyViewHelper {

    private EmptyViewHelper() {
    }

    public static void bindEmptyView(RecyclerView recyclerView, View emptyView, RecyclerView.Adapter<?> adapter) {
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                boolean empty = adapter.getItemCount() == 0;
                emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        };
        adapter.registerAdapterDataObserver(observer);
        observer.onChanged();
    }
}
