/*
 * Received-cell factory that builds an InChatOrderBubbleView bound to the cell host and side,
 * calling onFinishInflate itself because the view is constructed in code.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatCellHost;
import com.dalveren.app.ui.chat.cell.InChatOrderBubbleView;

public class ChatBubbleViewFactory extends ChatViewFactory.ReceivedCellFactory {

    public ChatBubbleViewFactory(ChatViewFactory factory) {}

    @Override
    public View createReceivedCell(Context context, ChatCellHost host, boolean isMine) {
        InChatOrderBubbleView bubble = new InChatOrderBubbleView(context, host, isMine);
        bubble.onFinishInflate();
        return bubble;
    }

}
