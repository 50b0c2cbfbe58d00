package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.chat.ChatSdkMessageView;
import com.squareup.wire.Message;

/**
 * A seller chat card in a chat bubble. The chat calls bind with the message and its parsed body;
 * a card whose data arrives later calls refreshMessage, which binds the shown message again if the
 * card still shows that message id (a reload of the chat binds it with a new copy of the message).
 */
public abstract class BaseMessageView<T extends Message> extends ChatSdkMessageView<T> {
  public final boolean outGoing;
  public ChatMessage2 boundMessage;
  public T boundBody;
  public Object boundExtra;

  public BaseMessageView(Context context, boolean outGoing) {
    super(context);
    this.outGoing = outGoing;
  }

  @Override
  public final void onBind(ChatMessage2 chatMessage, T body, Object extra) {
    boundMessage = chatMessage;
    boundBody = body;
    boundExtra = extra;
    bindMessage(chatMessage, body, extra);
  }

  public abstract void bindMessage(ChatMessage2 chatMessage, T body, Object extra);

  /** Binds the shown message again. */
  public void refresh() {
    if (boundMessage != null) {
      bindMessage(boundMessage, boundBody, boundExtra);
    }
  }

  public void refreshMessage(final ChatMessage2 chatMessage) {
    post(new Runnable() {
      @Override
      public void run() {
        if (boundMessage != null && chatMessage.messageId == boundMessage.messageId) {
          refresh();
        }
      }
    });
  }
}
