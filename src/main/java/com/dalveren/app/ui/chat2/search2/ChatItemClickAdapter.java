/*
 * Adapts a SearchItem.ChatItemClickCallback to a View click listener, passing every click on to
 * the callback's no-argument onClick and ignoring the clicked view.
 */
package com.dalveren.app.ui.chat2.search2;

import android.view.View;

public final class ChatItemClickAdapter implements View.OnClickListener {
    public final SearchItem.ChatItemClickCallback callback;

    @Override
    public final void onClick(View view) {
        this.callback.onClick();
    }

    public ChatItemClickAdapter(SearchItem.ChatItemClickCallback callback) {
        this.callback = callback;
    }
}
