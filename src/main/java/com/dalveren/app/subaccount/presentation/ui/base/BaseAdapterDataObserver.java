/*
 * Turns every RecyclerView adapter change notification into one refresh() call, so subclasses
 * handle any change in one place and ignore positions and counts.
 */
package com.dalveren.app.subaccount.presentation.ui.base;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapterDataObserver extends RecyclerView.AdapterDataObserver {

    @Override
    public void onChanged() {
        refresh();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        refresh();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        refresh();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        refresh();
    }

    /**
     * Moves do not trigger this, because onItemRangeMoved keeps the base no-op.
     */
    public abstract void refresh();
}
