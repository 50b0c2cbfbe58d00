/*
 * Received-cell factory that ignores the cell host and returns the default cell view built with
 * the timestamp flag.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatCellViews;
import com.dalveren.app.ui.chat.cell.ChatCellHost;

public class DefaultReceivedCellFactory extends ChatViewFactory.ReceivedCellFactory {
    /**
     * The registry argument is not kept.
     */
    public DefaultReceivedCellFactory(ChatViewFactory registry) {
    }

    @Override
    public View createReceivedCell(Context context, ChatCellHost cellHost, boolean configCenterTimestamp) {
        return ChatCellViews.createDefault(context, configCenterTimestamp);
    }
}
