/*
 * Base for RecyclerView adapters that hold a list of items, an inflater built from the given
 * context and a listener slot. setItems replaces the whole list and refreshes the view, while
 * getItemCount and getItems both cope with a null list.
 */
package com.dalveren.sz.mediasdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {
    public Callback2 listener;
    public Context context;
    public LayoutInflater inflater;
    public List<T> items;
    
    public BaseListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        items = new ArrayList<>();
    }
    
    public interface Callback2 {
    }
    
    public void setItems(List<T> items) {
        // A null argument is ignored: the current items stay and no refresh is sent.
        if (items == null) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<T>(items.size());
        }else {
            this.items.clear();
        }
        // Contents are copied in, so later edits to the passed list do not reach the adapter.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }
    
    /**
     * Returns the adapter's own list, so a caller's edits change its data with no notify; a new
     * empty list is returned only when items is null.
     */
    public List<T> getItems(){
        if (items == null) {
            return new ArrayList<T>();
        }else {
            return items;
        }
    }
}
