/*
 * Recomputes the conversation view's empty state on every change the adapter reports. Each
 * callback hands the view's recycler, placeholder, login prompt helper and adapter to
 * ChatConversationView.updateEmptyState.
 */
package com.dalveren.app.ui.chat2;

import androidx.recyclerview.widget.RecyclerView;

public class ChatAdapterDataObserver extends RecyclerView.AdapterDataObserver {

    public final ChatConversationView chatView;

    public ChatAdapterDataObserver(ChatConversationView chatView) {
        this.chatView = chatView;
    }

    /**
     * Runs on a whole data set change.
     */
    @Override
    public void onChanged() {
        ChatConversationView.updateEmptyState(chatView, chatView.recyclerView, chatView.placeholderView,
                chatView.dialogHelper, chatView.adapter);
    }

    /**
     * Range changes also recheck, such as the full-range refresh ScamAlertViewProvider sends when
     * its header is dismissed.
     */
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        ChatConversationView.updateEmptyState(chatView, chatView.recyclerView, chatView.placeholderView,
                chatView.dialogHelper, chatView.adapter);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        ChatConversationView.updateEmptyState(chatView, chatView.recyclerView, chatView.placeholderView,
                chatView.dialogHelper, chatView.adapter);
    }

    /**
     * Position and count are ignored here as in every callback; the check always reads the
     * adapter's whole current state.
     */
    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        ChatConversationView.updateEmptyState(chatView, chatView.recyclerView, chatView.placeholderView,
                chatView.dialogHelper, chatView.adapter);
    }
}
