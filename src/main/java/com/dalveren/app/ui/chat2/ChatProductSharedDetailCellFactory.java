package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatBubbleView;
import com.dalveren.app.ui.chat.cell.ChatLoadingView;

/**
 * Key -17, type 16 on the other side: a live agent message's text.
 */
public class ChatProductSharedDetailCellFactory extends ChatViewFactory.SentCellFactory {
    public ChatProductSharedDetailCellFactory(ChatViewFactory factory) {}

    @Override
    public View createSentCell(Context context, ChatBubbleView content, boolean isMine) {
        return ChatLoadingView.create(context, isMine);
    }
}
