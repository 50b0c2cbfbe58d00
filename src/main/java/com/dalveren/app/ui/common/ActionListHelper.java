package com.dalveren.app.ui.common;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages a RecyclerView list: once its last row comes into view after the row count grew, the
 * presenter is asked for the next page (1, 2, ...). A page that adds no rows asks for nothing more
 * until the adapter's count changes. A row that was clicked is redrawn, and the click is logged.
 */
public class ActionListHelper extends RecyclerView.OnScrollListener {

    public interface Callback {
        void onPageSelected(int page);
    }

    public final RecyclerView recyclerView;
    public final RecyclerView.Adapter<?> adapter;
    public Callback presenter;
    private int page;
    private int requestedAtCount = -1;

    public ActionListHelper(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager) || presenter == null) {
            return;
        }
        int count = adapter.getItemCount();
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (count > 0 && last >= count - 1 && count != requestedAtCount) {
            requestedAtCount = count;
            presenter.onPageSelected(++page);
        }
    }

    /** Redraws the row of the item with this id (by the adapter's item ids), as the click changed it. */
    public void handleClick(long id) {
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            if (adapter.getItemId(position) == id) {
                adapter.notifyItemChanged(position);
                return;
            }
        }
    }

    /** Logs a click on a list item. */
    public void logClick(long id, int type, int category, boolean unread, int position) {
        Log.d("ActionListHelper", "click id=" + id + " type=" + type + " category=" + category
                + " unread=" + unread + " position=" + position);
    }
}
