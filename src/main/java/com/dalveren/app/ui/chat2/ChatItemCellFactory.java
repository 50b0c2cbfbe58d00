/*
 * Shared stateless cell creator that builds a ChatItemCell from the bubble content and the boolean
 * flag, then calls onFinishInflate because the cell is constructed in code.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatBubbleContent;
import com.dalveren.app.ui.chat.cell.ChatItemCell;

public final class ChatItemCellFactory implements ChatViewFactory.CellCreator {
    public static final ChatItemCellFactory INSTANCE = new ChatItemCellFactory();

    @Override
    public final View createCell(Context context, ChatBubbleContent chatBubbleContent, boolean z) {
        ChatItemCell cell = new ChatItemCell(context, chatBubbleContent, z);
        cell.onFinishInflate();
        return cell;
    }
}
