/*
 * Opens the profile page of the other party in a chat message when the view is clicked.
 */
package com.dalveren.app.ui.chat.cell;

import android.view.View;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;

public class ChatHelpClickHandler implements View.OnClickListener {

  public final ChatItemBaseView holder;
  public final ChatMessage message;

  public ChatHelpClickHandler(ChatItemBaseView holder, ChatMessage message) {
    this.holder = holder;
    this.message = message;
  }

  @Override
  public void onClick(View v) {
    ChatItemBaseView h = holder;
    // Picks the counterpart: with current user 5, a message from 5 to 9 opens 9, and one from 9 to
    // 5 also opens 9.
    int userId = h.currentUser.userId == message.getFromUserId()
        ? message.getToUserId() : message.getFromUserId();
    h.cellHost.openUserPage(userId);
  }
}
