package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatCellViews;
import com.dalveren.app.ui.chat.cell.ReceivedCellHost;

/**
 * Received messages also get the default cell. The registry and host are ignored.
 */
public class DefaultReceivedCellFactory extends ChatCellRegistry.ReceivedCellFactory {
    public DefaultReceivedCellFactory(ChatCellRegistry registry) {
    }

    @Override
    public View createReceivedCell(Context context, ReceivedCellHost cellHost, boolean configCenterTimestamp) {
        return ChatCellViews.createDefault(context, configCenterTimestamp);
    }
}
