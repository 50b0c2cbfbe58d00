package com.dalveren.app.ui.chat2;

import kotlin.jvm.functions.Function1;

public final class ChatPageSelectHandler implements Function1 {
    public final BaseChatView chatView;

    @Override
    public final Object invoke(Object obj) {
        BaseChatView baseChatView = this.chatView;
        Integer num = (Integer) obj;
        // The screen's current selection mode is applied again (its rows are bound anew).
        baseChatView.setSelectionMode(baseChatView.selectionMode);
        return null;
    }

    public ChatPageSelectHandler(BaseChatView baseChatView) {
        this.chatView = baseChatView;
    }
}
