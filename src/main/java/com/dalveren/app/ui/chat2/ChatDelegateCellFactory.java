/*
 * Received-cell factory that passes creation to ChatProductView_.create with the context, host and
 * side; the constructor's factory argument is not kept.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatCellHost;
import com.dalveren.app.ui.chat.cell.ChatProductView_;

public class ChatDelegateCellFactory extends ChatViewFactory.ReceivedCellFactory {

    public ChatDelegateCellFactory(ChatViewFactory factory) {}

    @Override
    public View createReceivedCell(Context context, ChatCellHost host, boolean isMine) {
        return ChatProductView_.create(context, host, isMine);
    }

}
