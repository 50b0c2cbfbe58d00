/*
 * Received-cell factory that builds each received message cell as a ChatProductView_ from the cell
 * host and the isUser flag.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatCellHost;
import com.dalveren.app.ui.chat.cell.ChatProductView_;

public class MessageCellFactory extends ChatViewFactory.ReceivedCellFactory {
  @Override
  public View createReceivedCell(Context context, ChatCellHost chatCellHost, boolean isUser) {
    return ChatProductView_.create(context, chatCellHost, isUser);
  }

  public MessageCellFactory(ChatViewFactory chatViewFactory) {
  }
}
