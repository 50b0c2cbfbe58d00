/*
 * Builds the cell for key 1018 in ChatViewFactory: a help item view wrapped in ChatContentWrapper,
 * with no received or sent host around it.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatContentWrapper;
import com.dalveren.app.ui.chat.cell.ChatHelpItemView_;

public class ChatHelpViewFactory extends ChatViewFactory.CellViewFactory {
  public ChatHelpViewFactory(ChatViewFactory factory) {}

  @Override
  public View createView(Context context) {
    ChatHelpItemView_ itemView = new ChatHelpItemView_(context);
    itemView.onFinishInflate();
    return new ChatContentWrapper(context, itemView);
  }
}
