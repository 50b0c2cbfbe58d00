/*
 * Handles a three-option message dialog: 0 records a click and opens the stored link, 1 opens the
 * message's link URL, and 2 copies the message; the dialog always closes afterward.
 */
package com.dalveren.app.ui.chat.cell;

import android.app.Dialog;
import android.view.View;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.sdk.modules.chat.OnDialogItemSelectedListener;

public final class ChatMessageDialogListener implements OnDialogItemSelectedListener {
  public final ChatMessage message;
  public final View view;
  public final String link;

  public ChatMessageDialogListener(ChatMessage message, View view, String link) {
    this.message = message;
    this.view = view;
    this.link = link;
  }

  @Override
  public final void onItemSelected(Dialog dialog, View anchor, int which, CharSequence text) {
    ChatMessage msg = message;
    View v = view;
    String l = link;
    switch (which) {
      case 0:
        ChatTracker.trackCopyClick(msg);
        // The context comes from the view captured at construction, not from the anchor passed to
        // this call.
        ChatActionDialogs.openLink(v.getContext(), l, msg.getLinkUrl(), msg.isWhitelistCensored());
        break;

      case 1:
        ChatActionDialogs.openUrl(v.getContext(), msg.getLinkUrl(), msg.isWhitelistCensored());
        break;

      case 2:
        ChatActionDialogs.copyMessage(msg);
        break;

      default:
        break;
    }
    // This runs after the switch, so unknown indexes still close the dialog.
    dialog.dismiss();
  }
}
