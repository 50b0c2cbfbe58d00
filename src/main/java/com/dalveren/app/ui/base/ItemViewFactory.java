package com.dalveren.app.ui.base;

import android.content.Context;
import android.view.View;

/**
 * Builds the row views of a list: each item gets a view type, and each view type a view.
 */
public interface ItemViewFactory<T> {
    View createView(Context context, int viewType);

    int getItemViewType(T item, int position);

    int getViewTypeCount();
}
