/*
 * Sent-cell factory that wraps the given ChatBubbleView content in an InChatOrderBubbleView for
 * the side, calling onFinishInflate itself because the view is constructed in code, not inflated.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatBubbleView;
import com.dalveren.app.ui.chat.cell.InChatOrderBubbleView;

public class ChatDetailBubbleFactory extends ChatViewFactory.SentCellFactory {

    public ChatDetailBubbleFactory(ChatViewFactory factory) {}

    @Override
    public View createSentCell(Context context, ChatBubbleView content, boolean isMine) {
        InChatOrderBubbleView bubble = new InChatOrderBubbleView(context, content, isMine);
        bubble.onFinishInflate();
        return bubble;
    }

}
