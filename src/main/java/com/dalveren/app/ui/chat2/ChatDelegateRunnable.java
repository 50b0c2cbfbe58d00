package com.dalveren.app.ui.chat2;

/**
 * Keeps the chat view reachable until run, then calls refreshChat.
 */
public final class ChatDelegateRunnable implements Runnable {
    public final BaseChatView chatView;

    @Override
    public final void run() {
        BaseChatView baseChatView = this.chatView;
        baseChatView.refreshChat();
    }

    public ChatDelegateRunnable(BaseChatView baseChatView) {
        this.chatView = baseChatView;
    }
}
