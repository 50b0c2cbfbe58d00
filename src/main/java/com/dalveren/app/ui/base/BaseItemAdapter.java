package com.dalveren.app.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of items, one row each: createCell builds a row's view (a
 * BaseCell2 that is a View), and each item is handed to its row's bind.
 */
public abstract class BaseItemAdapter<T> extends BaseAdapter {
    public List<T> items = new ArrayList<>();

    public abstract BaseCell2<T> createCell(Context context, int viewType);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseCell2<T> cell = convertView instanceof BaseCell2
                ? (BaseCell2<T>) convertView
                : createCell(parent.getContext(), getItemViewType(position));
        cell.bind(getItem(position));
        return (View) cell;
    }
}
