package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatTextCell2;

/**
 * Key 1208, system type 104: a system text row.
 */
public class ChatMessageDetailViewFactory extends ChatViewFactory.CellViewFactory {
    public ChatMessageDetailViewFactory(ChatViewFactory factory) {}

    @Override
    public View createView(Context context) {
        return new ChatTextCell2(context);
    }
}
