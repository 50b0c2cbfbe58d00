/*
 * Sent-cell factory that builds a ChatMediaCell around the given content for the side, running
 * onFinishInflate itself because the cell is created in code.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatBubbleView;
import com.dalveren.app.ui.chat.cell.ChatMediaCell;

public class ChatDetailMediaFactory extends ChatViewFactory.SentCellFactory {

    public ChatDetailMediaFactory(ChatViewFactory factory) {}

    @Override
    public View createSentCell(Context context, ChatBubbleView content, boolean isMine) {
        ChatMediaCell c = new ChatMediaCell(context, content, isMine);
        c.onFinishInflate();
        return c;
    }

}
