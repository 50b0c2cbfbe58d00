package com.dalveren.app.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over a list of rows; it is empty when it has no rows of data.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ListState {

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public abstract Object getItem(int position);

    @Override
    public boolean isEmpty() {
        return getItemCount() == 0;
    }
}
