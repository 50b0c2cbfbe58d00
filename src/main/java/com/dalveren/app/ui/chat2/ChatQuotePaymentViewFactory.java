package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatTextCell2;

/**
 * Key 1210, system type 105: a system text row.
 */
public class ChatQuotePaymentViewFactory extends ChatViewFactory.CellViewFactory {
    public ChatQuotePaymentViewFactory(ChatViewFactory factory) {}

    @Override
    public View createView(Context context) {
        return new ChatTextCell2(context);
    }
}
