/*
 * Serves key 1216 in ChatViewFactory with a bare ChatPlaceholderView, built without any host
 * wrapper.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatPlaceholderView;

public class ChatPlaceholderViewFactory extends ChatViewFactory.CellViewFactory {
  public ChatPlaceholderViewFactory(ChatViewFactory factory) {}

  @Override
  public View createView(Context context) {
    return new ChatPlaceholderView(context);
  }
}
