/*
 * Holds the chat screen views that callers use: root, search container and view, back button,
 * spacer, empty container, title, bottom container and bottom spacer.
 */
package com.dalveren.android.pluginchat.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.dalveren.android.pluginchat.ui.common.ChatSearchView;

public final class ChatLayoutBinding {
   public final View rootView;
   public final ImageButton backButton;
   public final LinearLayout bottomContainer;
   public final Space bottomSpacer;
   public final LinearLayout emptyContainer;
   public final ChatSearchView searchView;
   public final LinearLayout searchContainer;
   public final Space spacer;
   public final TextView titleText;

   /**
    * Arguments are matched by position, and several share a type: four LinearLayouts, two
    * RelativeLayouts, two Spaces and two TextViews. A swapped pair still compiles but binds the
    * wrong view, so keep the order that the caller passes.
    */
   public ChatLayoutBinding(View rootView, LinearLayout searchContainer, ImageButton backButton, Space spacer, RelativeLayout titleBar, ImageView bottomShadow, ChatSearchView searchView, TextView deletedMessageTooltip, LinearLayout emptyContainer, RelativeLayout bottomBar, LinearLayout sendTips, TextView titleText, LinearLayout bottomContainer, Space bottomSpacer) {
      this.rootView = rootView;
      this.searchContainer = searchContainer;
      this.backButton = backButton;
      this.spacer = spacer;
      this.searchView = searchView;
      this.emptyContainer = emptyContainer;
      this.titleText = titleText;
      this.bottomContainer = bottomContainer;
      this.bottomSpacer = bottomSpacer;
   }
}
