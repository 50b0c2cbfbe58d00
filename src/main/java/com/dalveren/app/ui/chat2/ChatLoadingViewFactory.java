/*
 * Serves key -10001 in ChatViewFactory with an UnsupportedMessageView inside the remote host; the
 * bubble is ignored and isSelected arrives as false.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatBubbleView;
import com.dalveren.app.ui.chat.cell.UnsupportedMessageView;

public class ChatLoadingViewFactory extends ChatViewFactory.SentCellFactory {
  public ChatLoadingViewFactory(ChatViewFactory factory) {}

  @Override
  public View createSentCell(Context context, ChatBubbleView listener, boolean isSelected) {
    return new UnsupportedMessageView(context, isSelected);
  }
}
