/*
 * Sent-cell factory that ignores the bubble host and returns the default cell view built with the
 * timestamp flag.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatCellViews;
import com.dalveren.app.ui.chat.cell.ChatBubbleView;

public class DefaultSentCellFactory extends ChatViewFactory.SentCellFactory {
    /**
     * The registry argument is not kept.
     */
    public DefaultSentCellFactory(ChatViewFactory registry) {
    }

    @Override
    public View createSentCell(Context context, ChatBubbleView cellHost, boolean configCenterTimestamp) {
        return ChatCellViews.createDefault(context, configCenterTimestamp);
    }
}
