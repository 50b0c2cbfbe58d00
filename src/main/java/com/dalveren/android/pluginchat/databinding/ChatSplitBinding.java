/*
 * Holds the left and right panels of a two-panel layout.
 */
package com.dalveren.android.pluginchat.databinding;

import android.widget.LinearLayout;

public final class ChatSplitBinding {
   public final LinearLayout leftPanel;
   public final LinearLayout rightPanel;

   public ChatSplitBinding(LinearLayout leftPanel, LinearLayout rightPanel) {
      this.leftPanel = leftPanel;
      this.rightPanel = rightPanel;
   }
}
