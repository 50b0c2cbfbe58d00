package com.dalveren.app.ui.chat2;

/**
 * Keeps the chat view reachable until run, then refreshes it (rows bound again, newest message shown).
 */
public final class ChatDelegateRunnable implements Runnable {
    public final BaseChatView chatView;

    @Override
    public final void run() {
        BaseChatView baseChatView = this.chatView;
        baseChatView.viewRefresher.refresh();
    }

    public ChatDelegateRunnable(BaseChatView baseChatView) {
        this.chatView = baseChatView;
    }
}
