package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatLoadingView;

/**
 * Key -15, the other side of LoadingCellFactory: the same content in the remote container, with no
 * sub-content.
 */
public class LoadingDetailCellFactory extends ChatViewFactory.ContentCellFactory {
    public LoadingDetailCellFactory(ChatViewFactory factory) {
        super(factory);
    }

    @Override
    public View createContent(Context context, View other, boolean z) {
        return ChatLoadingView.create(context, z);
    }

    @Override
    public View createSubContent(Context context, View other, boolean z) {
        return null;
    }
}
