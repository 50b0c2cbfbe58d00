package com.dalveren.app.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter whose items each expand to one or more rows (binders), built by buildItems.
 * getTypeCount must cover every view type the binders use.
 */
public abstract class BinderListAdapter<T> extends BaseAdapter {
    public List<T> items = new ArrayList<>();
    public List<ListItemBinder> binders = new ArrayList<>();

    public abstract List<ListItemBinder> buildItems(List<T> items);

    public int getTypeCount() {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return getTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return binders.get(position).getViewType();
    }

    @Override
    public int getCount() {
        return binders.size();
    }

    @Override
    public Object getItem(int position) {
        return binders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemBinder binder = binders.get(position);
        View view = convertView != null ? convertView : binder.createView(parent.getContext());
        binder.bindView(view);
        return view;
    }
}
