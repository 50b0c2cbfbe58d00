/*
 * Holds a chat input's text field and send button so callers can reach them without looking the
 * views up again.
 */
package com.dalveren.android.pluginchat.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class ChatInputBinding {
   public final MaterialEditText inputText;
   public final ImageButton sendButton;

   public ChatInputBinding(LinearLayout rootView, ImageButton sendButton, ProgressBar sendProgress, MaterialEditText inputText) {
      this.sendButton = sendButton;
      this.inputText = inputText;
   }
}
