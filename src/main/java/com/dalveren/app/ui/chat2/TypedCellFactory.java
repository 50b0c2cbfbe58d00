package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatBubbleView;
import com.dalveren.app.ui.chat.cell.ChatProductView_;

public class TypedCellFactory extends ChatViewFactory.SentCellFactory {
    @Override
    public View createSentCell(Context context, ChatBubbleView chatBubbleView, boolean isUser) {
        // Sent cells are product views built by ChatProductView_.create, with isUser passed
        // through.
        return ChatProductView_.create(context, chatBubbleView, isUser);
    }

    public TypedCellFactory(ChatViewFactory chatViewFactory) {
    }
}
