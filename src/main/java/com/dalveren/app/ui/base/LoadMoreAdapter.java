package com.dalveren.app.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows end with a "loading more" footer once a provider for it is set. The
 * footer view is asked for once and reused.
 */
public abstract class LoadMoreAdapter extends BaseListAdapter {

    public interface LoadMoreViewProvider {
        View get();
    }

    public static final int TYPE_LOAD_MORE = -1000;

    public LoadMoreViewProvider loadMoreViewProvider;
    private View loadMoreView;

    /** The rows before the footer. */
    protected abstract int getRowCount();

    protected abstract RecyclerView.ViewHolder onCreateRowHolder(ViewGroup parent, int viewType);

    protected abstract void onBindRow(RecyclerView.ViewHolder holder, int position);

    protected int getRowViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return getRowCount() + (loadMoreViewProvider != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == getRowCount() ? TYPE_LOAD_MORE : getRowViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            if (loadMoreView == null) {
                loadMoreView = loadMoreViewProvider.get();
            }
            return new Holder(loadMoreView);
        }
        return onCreateRowHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getRowCount()) {
            onBindRow(holder, position);
        }
    }

    @Override
    public boolean isEmpty() {
        return getRowCount() == 0;
    }
}
