package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;

/**
 * The chat's default cell: the plain text cell that ChatViewFactory also falls back to for a type
 * it has no cell for, built without a bubble host.
 */
public final class ChatCellViews {
    private ChatCellViews() {
    }

    public static View createDefault(Context context, boolean isSender) {
        ChatItemCell cell = new ChatItemCell(context, null, isSender);
        cell.onFinishInflate();
        return cell;
    }
}
