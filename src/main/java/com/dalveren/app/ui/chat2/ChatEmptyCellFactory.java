/*
 * Sub-content factory whose main content is a bare ChatContentCell_ and whose sub-content is
 * always null, so callers must cope with a missing sub-view.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatContentCell_;

public class ChatEmptyCellFactory extends ChatViewFactory.SubContentCellFactory {

    public ChatEmptyCellFactory(ChatViewFactory factory) {
        // The parent receives null, not the passed factory.
        super(null);
    }

    @Override
    public View createContent(Context context, View content, boolean isMine) {
        return new ChatContentCell_(context, null, 0, isMine);
    }

    @Override
    public View createSubContent(Context context, View content, boolean isMine) {
        return null;
    }

}
