/*
 * Content-cell factory that pairs a bare ChatContentCell_ for the side with a plain
 * ChatSubContentCell; unlike ChatEmptyCellFactory it always returns a real sub-content view.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatContentCell_;
import com.dalveren.app.ui.chat.cell.ChatSubContentCell;

public class ChatUnknownCellFactory extends ChatViewFactory.ContentCellFactory {

    public ChatUnknownCellFactory(ChatViewFactory factory) {
        // The parent receives null, not the factory argument.
        super(null);
    }

    @Override
    public View createContent(Context context, View content, boolean isMine) {
        return new ChatContentCell_(context, null, 0, isMine);
    }

    @Override
    public View createSubContent(Context context, View content, boolean isMine) {
        return new ChatSubContentCell(context);
    }
}
