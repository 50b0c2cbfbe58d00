package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatCellHost;
import com.dalveren.app.ui.chat.cell.ChatLoadingView;

/**
 * Key 17, type 16 on the user's side: a live agent message's text.
 */
public class ChatProductSharedCellFactory extends ChatViewFactory.ReceivedCellFactory {
    public ChatProductSharedCellFactory(ChatViewFactory factory) {}

    @Override
    public View createReceivedCell(Context context, ChatCellHost host, boolean isMine) {
        return ChatLoadingView.create(context, isMine);
    }
}
