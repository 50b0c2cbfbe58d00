/*
 * Factory whose content is the default cell view and which yields no sub-content. Callers must
 * handle the null that createSubContent returns.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatCellViews;

public class DefaultSubContentCellFactory extends ChatViewFactory.SubContentCellFactory {
    public DefaultSubContentCellFactory(ChatViewFactory registry) {
        // The registry argument is not kept; the parent gets null.
        super(null);
    }

    @Override
    public View createContent(Context context, View subContent, boolean configCenterTimestamp) {
        return ChatCellViews.createDefault(context, configCenterTimestamp);
    }

    @Override
    public View createSubContent(Context context, View content, boolean configCenterTimestamp) {
        // No sub-content for this factory; callers get null.
        return null;
    }
}
