package com.dalveren.app.ui.chat2;

/**
 * The swipe-to-reply actions of a BaseChatView; the field name presenter holds the view, not a
 * presenter.
 */
public final class ChatPresenterHolder implements SwipeControllerActions {
    public final BaseChatView presenter;

    public ChatPresenterHolder(BaseChatView baseChatView) {
        this.presenter = baseChatView;
    }
}
