/*
 * Adapts a SearchHeaderItem.OnHeaderClickListener to a View click listener, passing every click on
 * to its no-argument onClick and ignoring the view.
 */
package com.dalveren.app.ui.chat2.search2;

import android.view.View;

public final class SearchItemClickAdapter implements View.OnClickListener {
    public final SearchHeaderItem.OnHeaderClickListener callback;

    @Override
    public final void onClick(View view) {
        this.callback.onClick();
    }

    public SearchItemClickAdapter(SearchHeaderItem.OnHeaderClickListener callback) {
        this.callback = callback;
    }
}
