package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatBubbleContent;
import com.dalveren.app.ui.chat.cell.ChatStickerCell;

/**
 * Creator of sticker cells (type 6). It holds no state, so one instance serves every caller; the
 * bubble and side are not used.
 */
public final class BubbleSubCellCreator implements ChatViewFactory.CellCreator {
    public static final BubbleSubCellCreator INSTANCE = new BubbleSubCellCreator();

    @Override
    public View createCell(Context context, ChatBubbleContent content, boolean isSelected) {
        return new ChatStickerCell(context);
    }
}
