/*
 * Sub-content cell factory for loading rows: the content comes from ChatLoadingView.create with
 * the given flag, and there is never a sub-content view.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatLoadingView;

public class LoadingCellFactory extends ChatViewFactory.SubContentCellFactory {
    @Override
    public View createContent(Context context, View other, boolean z) {
        return ChatLoadingView.create(context, z);
    }

    @Override
    public View createSubContent(Context context, View other, boolean z) {
        return null;
    }

    public LoadingCellFactory(ChatViewFactory chatViewFactory) {
        super(null);
    }
}
