package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatBubbleContent;
import com.dalveren.app.ui.chat.cell.UnsupportedMessageView;

/**
 * Creator of the cells of messages this version can't show (type 112): the message's own
 * unsupported text, or the prompt to update the app.
 */
public final class HtmlRichTextCellCreator implements ChatViewFactory.CellCreator {
    public static final HtmlRichTextCellCreator INSTANCE = new HtmlRichTextCellCreator();

    @Override
    public View createCell(Context context, ChatBubbleContent content, boolean isSelected) {
        return new UnsupportedMessageView(context, isSelected);
    }
}
