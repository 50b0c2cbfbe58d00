/*
 * Received-cell factory that ignores the host and returns ChatPlaceholderHelper.createPlaceholder
 * for the side, the same view ChatPlaceholderStatusFactory builds.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatCellHost;
import com.dalveren.app.ui.chat.cell.ChatPlaceholderHelper;

public class ChatStatusCellFactory extends ChatViewFactory.ReceivedCellFactory {

    public ChatStatusCellFactory(ChatViewFactory factory) {}

    @Override
    public View createReceivedCell(Context context, ChatCellHost host, boolean isMine) {
        return ChatPlaceholderHelper.createPlaceholder(context, isMine);
    }

}
