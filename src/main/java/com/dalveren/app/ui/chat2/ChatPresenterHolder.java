/*
 * Immutable holder for a BaseChatView, read by ChatMessageReadRunnable to reach its presenter.
 */
package com.dalveren.app.ui.chat2;

public final class ChatPresenterHolder {
    public final BaseChatView presenter;

    public ChatPresenterHolder(BaseChatView baseChatView) {
        this.presenter = baseChatView;
    }
}
