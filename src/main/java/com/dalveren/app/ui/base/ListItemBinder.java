package com.dalveren.app.ui.base;

import android.content.Context;
import android.view.View;

/**
 * One row of a {@link BinderListAdapter}: the item it shows (data), the kind of view it needs and
 * how it fills that view. Rows of the same view type reuse each other's views.
 */
public abstract class ListItemBinder<T> {
    public T data;

    public abstract int getViewType();

    public abstract View createView(Context context);

    public abstract void bindView(View view);
}
