package com.dalveren.app.ui.order;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.base.BaseCell2;

import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter over a list of child items, one row each; a row's view comes from
 * createChildView and, being a {@link BaseCell2}, is given its item on bind.
 */
public abstract class ExpandableAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<T> childItems = Collections.emptyList();

    public abstract View createChildView(ViewGroup viewGroup);

    public T getChildItem(int position) {
        return childItems.get(position);
    }

    @Override
    public int getItemCount() {
        return childItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(createChildView(parent)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof BaseCell2) {
            ((BaseCell2<T>) holder.itemView).bind(getChildItem(position));
        }
    }
}
