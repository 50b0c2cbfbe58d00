/*
 * Sent-cell factory that builds a ChatBubbleCell_ for the given side; the content argument is not
 * used.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatBubbleCell_;
import com.dalveren.app.ui.chat.cell.ChatBubbleView;

public class ChatDetailCellFactory extends ChatViewFactory.SentCellFactory {

    public ChatDetailCellFactory(ChatViewFactory factory) {}

    @Override
    public View createSentCell(Context context, ChatBubbleView content, boolean isMine) {
        ChatBubbleCell_ c = new ChatBubbleCell_(context, isMine);
        // Called by hand since the cell is constructed directly, not inflated from XML.
        c.onFinishInflate();
        return c;
    }

}
