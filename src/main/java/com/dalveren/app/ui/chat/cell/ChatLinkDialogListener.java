/*
 * Handles the choice made in a link message's options dialog: option 0 records a click and opens
 * the link, option 1 copies the message, and any other does nothing.
 */
package com.dalveren.app.ui.chat.cell;

import android.app.Dialog;
import android.view.View;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.sdk.modules.chat.OnDialogItemSelectedListener;

public final class ChatLinkDialogListener implements OnDialogItemSelectedListener {
  public final ChatMessage message;
  public final String link;

  public ChatLinkDialogListener(ChatMessage message, String link) {
    this.message = message;
    this.link = link;
  }

  @Override
  public final void onItemSelected(Dialog dialog, View view, int which, CharSequence text) {
    ChatMessage msg = message;
    String l = link;
    if (which == 0) {
      ChatTracker.trackCopyClick(msg);
      ChatActionDialogs.openLink(
              view.getContext(), l, msg.getLinkUrl(), msg.isWhitelistCensored());
    } else if (which == 1) {
      ChatActionDialogs.copyMessage(msg);
    }
    // The dialog is dismissed for every choice, including ones with no action.
    dialog.dismiss();
  }
}
