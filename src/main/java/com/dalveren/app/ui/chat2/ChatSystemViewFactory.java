package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatTextCell2;

/**
 * Key 1016, system type 8: a web message's row, its text with links.
 */
public class ChatSystemViewFactory extends ChatViewFactory.CellViewFactory {
    public ChatSystemViewFactory(ChatViewFactory factory) {}

    @Override
    public View createView(Context context) {
        return new ChatTextCell2(context);
    }
}
