/*
 * Serves key -18 in ChatViewFactory with a ChatPlainCellView placed inside ChatRemoteView_; the
 * bubble host and the isSelected flag are not passed on.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatBubbleView;
import com.dalveren.app.ui.chat.cell.ChatPlainCellView;

public class ChatPlainCellFactory extends ChatViewFactory.SentCellFactory {
  public ChatPlainCellFactory(ChatViewFactory factory) {}

  @Override
  public View createSentCell(Context context, ChatBubbleView bubbleView, boolean isSelected) {
    return new ChatPlainCellView(context);
  }
}
