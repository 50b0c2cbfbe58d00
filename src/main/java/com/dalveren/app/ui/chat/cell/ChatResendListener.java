/*
 * Handles the resend dialog: option 0 posts the message on the network bus under CHAT_MSG_RESEND,
 * and every choice closes the dialog.
 */
package com.dalveren.app.ui.chat.cell;

import android.app.Dialog;
import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.sdk.modules.chat.OnDialogItemSelectedListener;

public final class ChatResendListener implements OnDialogItemSelectedListener {
  public final ChatMessage message;

  public ChatResendListener(ChatMessage message) {
    this.message = message;
  }

  @Override
  public final void onItemSelected(Dialog dialog, View view, int which, CharSequence text) {
    ChatMessage msg = message;
    // Any other index posts nothing and only dismisses the dialog.
    if (which == 0) {
      EventBus.post("CHAT_MSG_RESEND", new EventBusMessage(msg), EventBus.BusType.NETWORK_BUS);
    }
    dialog.dismiss();
  }
}
