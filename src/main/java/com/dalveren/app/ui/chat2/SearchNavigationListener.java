/*
 * Connects the search navigation bar to the chat: a navigation step asks the presenter for more
 * search results, and selecting a result focuses and centers that message.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.data.viewmodel.chat.ChatHighlightInfo;
import com.dalveren.app.ui.chat2.scroll.ScrollRequest;

public class SearchNavigationListener implements ChatSearchNavigationView.SearchNavigationListener {
    public final BaseChatView owner;

    public SearchNavigationListener(BaseChatView baseChatView) {
        this.owner = baseChatView;
    }

    @Override
    public void onNavigationStep() {
        owner.presenter.loadMoreSearchResults();
    }

    @Override
    public void onMessageSelected(long j) {
        ChatPresenter chatPresenter = owner.presenter;
        ChatHighlightInfo chatHighlightInfo = chatPresenter.getHighlightInfo();
        // With no highlight info no focus ID is set, but the buttons still refresh and the list
        // still scrolls to the message.
        if (chatHighlightInfo != null) {
            chatHighlightInfo.setFocusMessageId(j);
        }
        owner.mSearchNavigationView.updateNavigationButtons();
        chatPresenter.scrollToMessageId(j, ScrollRequest.ScrollAlignment.Center, true, true);
    }
}
