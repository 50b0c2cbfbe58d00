/*
 * Received-cell factory that builds a ChatBubbleCell_ for the given side; the host argument and
 * the constructor's factory argument are both ignored.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatBubbleCell_;
import com.dalveren.app.ui.chat.cell.ChatCellHost;

public class BubbleCellViewFactory extends ChatViewFactory.ReceivedCellFactory {

    public BubbleCellViewFactory(ChatViewFactory factory) {}

    @Override
    public View createReceivedCell(Context context, ChatCellHost host, boolean isMine) {
        ChatBubbleCell_ c = new ChatBubbleCell_(context, isMine);
        // The cell is constructed in code rather than inflated from XML, so onFinishInflate is
        // called by hand.
        c.onFinishInflate();
        return c;
    }

}
