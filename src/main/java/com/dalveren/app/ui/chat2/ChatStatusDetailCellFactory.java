/*
 * Sent-cell factory that ignores the content view and returns
 * ChatPlaceholderHelper.createPlaceholder for the given side, matching the received-side
 * placeholder factories.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatBubbleView;
import com.dalveren.app.ui.chat.cell.ChatPlaceholderHelper;

public class ChatStatusDetailCellFactory extends ChatViewFactory.SentCellFactory {

    public ChatStatusDetailCellFactory(ChatViewFactory factory) {}

    @Override
    public View createSentCell(Context context, ChatBubbleView content, boolean isMine) {
        return ChatPlaceholderHelper.createPlaceholder(context, isMine);
    }

}
