/*
 * Received-cell factory that builds a ChatMediaCell for the host and side, calling onFinishInflate
 * itself because the cell is constructed in code rather than inflated.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatCellHost;
import com.dalveren.app.ui.chat.cell.ChatMediaCell;

public class ChatMediaCellFactory extends ChatViewFactory.ReceivedCellFactory {

    public ChatMediaCellFactory(ChatViewFactory factory) {}

    @Override
    public View createReceivedCell(Context context, ChatCellHost host, boolean isMine) {
        ChatMediaCell view = new ChatMediaCell(context, host, isMine);
        view.onFinishInflate();
        return view;
    }

}
