/*
 * Content factory that pairs the default cell view with a new SubContentCellView. Both get the
 * timestamp flag, and the peer view passed to each method is ignored.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatCellViews;
import com.dalveren.app.ui.chat.cell.SubContentCellView;

public class DefaultContentCellFactory extends ChatViewFactory.ContentCellFactory {
    public DefaultContentCellFactory(ChatViewFactory registry) {
        // The registry argument is not kept; the parent gets null.
        super(null);
    }

    @Override
    public View createContent(Context context, View subContent, boolean configCenterTimestamp) {
        return ChatCellViews.createDefault(context, configCenterTimestamp);
    }

    @Override
    public View createSubContent(Context context, View content, boolean configCenterTimestamp) {
        // Built with null attributes and style 0.
        return new SubContentCellView(context, null, 0, configCenterTimestamp);
    }
}
