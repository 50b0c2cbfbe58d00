package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatProductBannerCardView;

/**
 * Key 1204, system type 102: the banner of the product the chat is about.
 */
public class ChatOrderViewFactory extends ChatViewFactory.CellViewFactory {
    public ChatOrderViewFactory(ChatViewFactory factory) {}

    @Override
    public View createView(Context context) {
        ChatProductBannerCardView view = new ChatProductBannerCardView(context);
        // Created in code, so onFinishInflate is called manually.
        view.onFinishInflate();
        return view;
    }
}
