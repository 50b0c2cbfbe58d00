package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatTextCell2;

/**
 * Key 1200, system type 100: a notice row under a message (an offer's state, a failed send's reason).
 */
public class ChatCheckoutViewFactory extends ChatViewFactory.CellViewFactory {
    public ChatCheckoutViewFactory(ChatViewFactory factory) {}

    @Override
    public View createView(Context context) {
        return new ChatTextCell2(context);
    }
}
