package com.dalveren.app.ui.common;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pages a ListView: when the user scrolls to its last row, the presenter is asked for more with
 * the current row count. One request is out at a time; the view answers with
 * {@link #enableLoadMore()} (more may follow) or {@link #stopLoadMore()} (the list is complete).
 */
public class ListViewHelper implements AbsListView.OnScrollListener {

    public interface Callback {
        void onLoadMore(int count);
    }

    public final ListView listView;
    public Callback presenter;
    private boolean loadMoreEnabled = true;
    private boolean loading;

    public ListViewHelper(ListView listView) {
        this.listView = listView;
        listView.setOnScrollListener(this);
    }

    public void enableLoadMore() {
        loadMoreEnabled = true;
        loading = false;
    }

    public void stopLoadMore() {
        loadMoreEnabled = false;
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        if (loadMoreEnabled && !loading && presenter != null) {
            loading = true;
            presenter.onLoadMore(totalItemCount);
        }
    }
}
