/*
 * Kotlin one-argument callback that ignores its argument and re-sends the view's current selection
 * state as a selection change event.
 */
package com.dalveren.app.ui.chat2;

public final class ChatIndexCallback implements kotlin.jvm.functions.Function1 {
    public final BaseChatView chatView;

    @Override
    public final Object invoke(Object position) {
        chatView.sendChatItemSelectChangeEvent(chatView.selectionState);
        return null;
    }

    public ChatIndexCallback(BaseChatView chatView) {
        this.chatView = chatView;
    }
}
