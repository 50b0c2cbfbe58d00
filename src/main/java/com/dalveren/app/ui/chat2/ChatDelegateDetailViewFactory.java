package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatBubbleView;
import com.dalveren.app.ui.chat.cell.ChatProductView_;

/**
 * Key -3, the remote side of type 2: a product cell built through the static create method.
 */
public class ChatDelegateDetailViewFactory extends ChatViewFactory.SentCellFactory {
    public ChatDelegateDetailViewFactory(ChatViewFactory factory) {}

    @Override
    public View createSentCell(Context context, ChatBubbleView content, boolean isMine) {
        return ChatProductView_.create(context, content, isMine);
    }
}
