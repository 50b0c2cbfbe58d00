/*
 * Serves key 10001 in ChatViewFactory with an UnsupportedMessageView inside the ChatCellHost_
 * wrapper; the host is ignored and isSelected arrives as true.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatCellHost;
import com.dalveren.app.ui.chat.cell.UnsupportedMessageView;

public class ChatNotifyViewFactory extends ChatViewFactory.ReceivedCellFactory {
  public ChatNotifyViewFactory(ChatViewFactory factory) {}

  @Override
  public View createReceivedCell(Context context, ChatCellHost host, boolean isSelected) {
    return new UnsupportedMessageView(context, isSelected);
  }
}
