package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatCellHost;
import com.dalveren.app.ui.chat.cell.ChatPlaceholderHelper;

/**
 * Key 13, type 12 on the user's side: the FAQ assistant's feedback prompt.
 */
public class ChatProductCartCellFactory extends ChatViewFactory.ReceivedCellFactory {
    public ChatProductCartCellFactory(ChatViewFactory factory) {}

    @Override
    public View createReceivedCell(Context context, ChatCellHost host, boolean isMine) {
        return ChatPlaceholderHelper.createPlaceholder(context, isMine);
    }
}
