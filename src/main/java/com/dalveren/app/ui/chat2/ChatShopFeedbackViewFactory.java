package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatTextCell2;

/**
 * Key 1214, system type 107: a system text row.
 */
public class ChatShopFeedbackViewFactory extends ChatViewFactory.CellViewFactory {
    public ChatShopFeedbackViewFactory(ChatViewFactory factory) {}

    @Override
    public View createView(Context context) {
        return new ChatTextCell2(context);
    }
}
