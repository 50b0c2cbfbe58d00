package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatBubbleView;
import com.dalveren.app.ui.chat.cell.ChatPlaceholderHelper;

/**
 * Key -13, type 12 on the other side: the FAQ assistant's feedback prompt.
 */
public class ChatProductCartDetailCellFactory extends ChatViewFactory.SentCellFactory {
    public ChatProductCartDetailCellFactory(ChatViewFactory factory) {}

    @Override
    public View createSentCell(Context context, ChatBubbleView content, boolean isMine) {
        return ChatPlaceholderHelper.createPlaceholder(context, isMine);
    }
}
