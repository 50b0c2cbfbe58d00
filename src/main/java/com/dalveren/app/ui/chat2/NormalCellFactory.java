/*
 * Sub-content cell factory whose content is an AgentPromptView for the given side and which
 * returns null for sub-content, so no second view is made.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.AgentPromptView;

public class NormalCellFactory extends ChatViewFactory.SubContentCellFactory {
    @Override
    public View createSubContent(Context context, View other, boolean isUser) {
        return null;
    }

    @Override
    public View createContent(Context context, View other, boolean isUser) {
        return new AgentPromptView(context, null, 0, isUser);
    }

    public NormalCellFactory(ChatViewFactory factory) {
        super(null);
    }
}
