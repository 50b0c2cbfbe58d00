/*
 * Plain cell factory that builds an OrderBannerCardView from the context alone, calling
 * onFinishInflate itself since the view is constructed in code.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.OrderBannerCardView;

public class ChatPlaceholderCellFactory extends ChatViewFactory.CellViewFactory {

    public ChatPlaceholderCellFactory(ChatViewFactory factory) {}

    @Override
    public View createView(Context context) {
        OrderBannerCardView view = new OrderBannerCardView(context);
        view.onFinishInflate();
        return view;
    }

}
