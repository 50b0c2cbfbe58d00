/*
 * Content cell factory whose content is an AgentPromptView for the given side and whose
 * sub-content is a ChatStatusView.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.AgentPromptView;
import com.dalveren.app.ui.chat.cell.ChatStatusView;

public class DefaultCellFactory extends ChatViewFactory.ContentCellFactory {
    @Override
    public View createContent(Context context, View other, boolean isUser) {
        // The other view is not consulted; only isUser shapes the prompt view.
        return new AgentPromptView(context, null, 0, isUser);
    }

    @Override
    public View createSubContent(Context context, View other, boolean isUser) {
        return new ChatStatusView(context);
    }

    public DefaultCellFactory(ChatViewFactory chatViewFactory) {
        super(null);
    }
}
