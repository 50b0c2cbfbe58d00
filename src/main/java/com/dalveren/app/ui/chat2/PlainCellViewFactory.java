/*
 * Plain cell factory that returns a new ChatTextCell2 built from the context alone; the
 * constructor's factory argument is not kept.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatTextCell2;

public class PlainCellViewFactory extends ChatViewFactory.CellViewFactory {

    public PlainCellViewFactory(ChatViewFactory factory) {}

    @Override
    public View createView(Context context) {
        return new ChatTextCell2(context);
    }

}
