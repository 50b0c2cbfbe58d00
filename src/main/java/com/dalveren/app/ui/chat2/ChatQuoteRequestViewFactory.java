package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatTextCell2;

/**
 * Key 1212, system type 106: a system text row.
 */
public class ChatQuoteRequestViewFactory extends ChatViewFactory.CellViewFactory {
    public ChatQuoteRequestViewFactory(ChatViewFactory factory) {}

    @Override
    public View createView(Context context) {
        return new ChatTextCell2(context);
    }
}
