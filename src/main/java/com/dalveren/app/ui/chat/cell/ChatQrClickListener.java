/*
 * On click, logs a QR-code alert action for the cell's message when there is one, then opens the
 * image preview.
 */
package com.dalveren.app.ui.chat.cell;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.chat2.ChatTracker;

public final class ChatQrClickListener implements View.OnClickListener {
  public final ChatImageCell holder;

  public ChatQrClickListener(ChatImageCell holder) {
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    ChatImageCell h = holder;
    ChatMessage message = h.message;
    if (message != null) {
      ChatTracker tracker = ChatTracker.INSTANCE;
      long pchatId = message.getPchatId();
      long messageId = h.message.getMessageId();
      // The tracking data has the shape {viewed_objects: [{message_id, conversation_id}]}, where
      // conversation_id is the message's pchat id.
      JsonObject data = new JsonObject();
      JsonArray viewedObjects = new JsonArray();
      JsonObject viewedObject = new JsonObject();
      viewedObject.addProperty("message_id", messageId);
      viewedObject.addProperty("conversation_id", pchatId);
      viewedObjects.add(viewedObject);
      data.add("viewed_objects", viewedObjects);
      ChatTracker.trackAction("click", null, "open_qrcode_alert", data);
    }
    // The preview opens even when the cell has no message; only the tracking is skipped.
    h.openPreview();
  }
}
