package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatCellHost;
import com.dalveren.app.ui.chat.cell.ChatPlainCellView;

/**
 * Key 18, type 17 on the user's side: a FAQ history bundle.
 */
public class ChatPlainLocalCellFactory extends ChatViewFactory.ReceivedCellFactory {
    public ChatPlainLocalCellFactory(ChatViewFactory factory) {}

    @Override
    public View createReceivedCell(Context context, ChatCellHost host, boolean isMine) {
        return new ChatPlainCellView(context);
    }
}
