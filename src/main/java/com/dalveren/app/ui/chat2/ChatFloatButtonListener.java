/*
 * Reacts to switching between the status and chat tabs of a ChatTabContainer. Selecting the status
 * tab hides the new-chat float button and sends tracking events. Selecting the chat tab shows the
 * button only when the contact list is enabled.
 */
package com.dalveren.app.ui.chat2;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.common.TabCellView;
import com.dalveren.app.util.friends.FriendsManager;

public final class ChatFloatButtonListener implements ChatTabContainer.ChatTabAdapter.TabSelectionListener {
  public final ChatTabContainer chatView;

  public ChatFloatButtonListener(ChatTabContainer chatView, boolean firstTab, boolean secondTab) {
    this.chatView = chatView;
  }

  @Override
  public void onStatusTabSelected() {
    chatView.getNewChatFloatButton().setVisibility(View.GONE);
    // Tracking only fires while the status badge shows a count.
    if (chatView.hasStatusBadge) {
      ChatTracker tracker = ChatTracker.INSTANCE;
      int num = chatView.statusBadgeCount;
      JsonObject data = new JsonObject();
      // Counts above 99 are sent as "99+": 150 gives "99+", and 7 gives "7".
      data.addProperty("display_number", num > 99 ? "99+" : String.valueOf(num));
      ChatTracker.sendChatEvent("click", null, "status_digital_noti", data, 2);
    }
    // A campaign badge that is showing takes precedence; otherwise the coin label on tab 1 decides
    // between the "Coin badge" label and an empty label with false.
    if (chatView.campaignBadgeInfo != null && chatView.campaignBadgeInfo.isCurrentShowing()) {
      ChatTabContainer.trackCampaignBadgeClick(chatView, "Red bubble", true);
    } else {
      final Object adapter = chatView.getAdapter();
      final ChatTabContainer.ChatTabAdapter chatTabAdapter =
          adapter instanceof ChatTabContainer.ChatTabAdapter
              ? (ChatTabContainer.ChatTabAdapter) adapter
              : null;
      // Without a ChatTabAdapter the coin label cannot be looked up, so the click is tracked with
      // an empty label.
      if (chatTabAdapter != null) {
        final TabCellView tabCellView = chatTabAdapter.getTabBadgeView(1);
        final TextView coinLabelView = tabCellView != null ? tabCellView.getCoinLabelView() : null;
        if (coinLabelView != null && coinLabelView.getVisibility() == View.VISIBLE) {
          ChatTabContainer.trackCampaignBadgeClick(chatView, "Coin badge", true);
        } else {
          ChatTabContainer.trackCampaignBadgeClick(chatView, "", false);
        }
      } else {
        ChatTabContainer.trackCampaignBadgeClick(chatView, "", false);
      }
    }
  }

  @Override
  public void onChatTabSelected() {
    // With the contact list disabled the button is left as it is, so it stays hidden if the status
    // tab hid it.
    if (FriendsManager.INSTANCE.isContactListEnabled()) {
      chatView.getNewChatFloatButton().setVisibility(View.VISIBLE);
    }
  }
}
