package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;

/**
 * Builds the cells of the shop assistant's text-only messages (a question the user picked, a
 * feedback line): the message's text in a bubble of the sender's side.
 */
public final class ChatPlaceholderHelper {

    private ChatPlaceholderHelper() {
    }

    public static View createPlaceholder(Context context, boolean isMine) {
        return ChatLoadingView.create(context, isMine);
    }
}
