package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatTextCell2;

/**
 * Key 1218, system type 109: a system text row.
 */
public class ChatQuotePaymentResultViewFactory extends ChatViewFactory.CellViewFactory {
    public ChatQuotePaymentResultViewFactory(ChatViewFactory factory) {}

    @Override
    public View createView(Context context) {
        return new ChatTextCell2(context);
    }
}
