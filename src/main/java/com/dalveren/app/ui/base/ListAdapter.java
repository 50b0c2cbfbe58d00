package com.dalveren.app.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose row views come from an {@link ItemViewFactory}; rows that are {@link BaseCell2}s get
 * their item bound, and a tap on a row goes to host unless the row's bind set a listener of its own.
 */
public class ListAdapter<T> extends BaseListAdapter {

    public interface ItemClickListener {
        void onItemClick(View view, Object item, int position);
    }

    public final ItemViewFactory<T> viewFactory;
    public List<T> items = new ArrayList<>();
    public ItemClickListener host;

    public ListAdapter(ItemViewFactory<T> viewFactory) {
        this.viewFactory = viewFactory;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewFactory.getItemViewType(items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(viewFactory.createView(parent.getContext(), viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        // Set before the bind, so a row that sets its own click listener there (the offer
        // history's rows) keeps it.
        holder.itemView.setOnClickListener(v -> {
            if (host != null) {
                host.onItemClick(v, item, holder.getAdapterPosition());
            }
        });
        if (holder.itemView instanceof BaseCell2) {
            ((BaseCell2<T>) holder.itemView).bind(item);
        }
    }
}
