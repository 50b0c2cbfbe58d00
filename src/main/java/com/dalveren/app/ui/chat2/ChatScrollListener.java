/*
 * Scroll listener that asks the conversation view to report impressions each time scrolling comes
 * to rest, so it runs once per settle rather than on every scrolled frame.
 */
package com.dalveren.app.ui.chat2;

import androidx.recyclerview.widget.RecyclerView;

public class ChatScrollListener extends RecyclerView.OnScrollListener {

    public final ChatConversationView chatView;

    public ChatScrollListener(ChatConversationView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            chatView.reportImpressions();
        }
    }
}
