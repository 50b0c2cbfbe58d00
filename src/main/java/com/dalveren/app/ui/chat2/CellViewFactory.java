/*
 * Builds image chat cells: the shared instance passes each request's context, bubble content and
 * flag to a new ChatImageItemView.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatBubbleContent;
import com.dalveren.app.ui.chat.cell.ChatImageItemView;

public final class CellViewFactory implements ChatViewFactory.CellCreator {
    public static final CellViewFactory instance = new CellViewFactory();

    @Override
    public final View createCell(Context context, ChatBubbleContent chatBubbleContent, boolean z) {
        ChatImageItemView chatImageItemView = new ChatImageItemView(context, chatBubbleContent, z);
        // The view is built in code rather than inflated, so onFinishInflate is called by hand to
        // run its setup.
        chatImageItemView.onFinishInflate();
        return chatImageItemView;
    }
}
