/*
 * Holds a chat item's root view, icon and label, taken from the constructor in that order.
 */
package com.dalveren.android.pluginchat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ChatItemBinding {
   public final View rootView;
   public final ImageView iconView;
   public final TextView labelView;

   public ChatItemBinding(View rootView, ImageView chatIcon, TextView chatLabel) {
      this.rootView = rootView;
      this.iconView = chatIcon;
      this.labelView = chatLabel;
   }
}
