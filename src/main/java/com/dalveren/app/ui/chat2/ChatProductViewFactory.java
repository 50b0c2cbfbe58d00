package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatSystemMessageView;

/**
 * Key 1202, system type 101: an accepted offer's row with the go-to-cart button.
 */
public class ChatProductViewFactory extends ChatViewFactory.CellViewFactory {
    public ChatProductViewFactory(ChatViewFactory factory) {}

    @Override
    public View createView(Context context) {
        ChatSystemMessageView view = new ChatSystemMessageView(context);
        // Created in code, so onFinishInflate is called manually.
        view.onFinishInflate();
        return view;
    }
}
