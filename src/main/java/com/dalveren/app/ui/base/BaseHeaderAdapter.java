package com.dalveren.app.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A load-more adapter that puts one header row above its content while a header provider is set.
 * Content positions count from below the header.
 */
public abstract class BaseHeaderAdapter extends LoadMoreAdapter {

    public interface ViewProvider {
        View get();
    }

    public static final int TYPE_HEADER = -1001;

    public ViewProvider headerProvider;

    protected abstract int getContentCount();

    protected abstract RecyclerView.ViewHolder onCreateContentHolder(ViewGroup parent, int viewType);

    protected abstract void onBindContent(RecyclerView.ViewHolder holder, int index);

    protected int getContentViewType(int index) {
        return 0;
    }

    public int getHeaderCount() {
        return headerProvider != null ? 1 : 0;
    }

    @Override
    protected int getRowCount() {
        return getHeaderCount() + getContentCount();
    }

    @Override
    protected int getRowViewType(int position) {
        return position < getHeaderCount() ? TYPE_HEADER : getContentViewType(position - getHeaderCount());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRowHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new Holder(headerProvider.get());
        }
        return onCreateContentHolder(parent, viewType);
    }

    @Override
    protected void onBindRow(RecyclerView.ViewHolder holder, int position) {
        if (position >= getHeaderCount()) {
            onBindContent(holder, position - getHeaderCount());
        }
    }

    @Override
    public boolean isEmpty() {
        return getContentCount() == 0;
    }
}
