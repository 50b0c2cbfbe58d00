/*
 * On click, hands the item of the holder's current view model to the cell host's handleItemClick.
 */
package com.dalveren.app.ui.chat.cell;

import android.view.View;

public class ChatHelpClickListener implements View.OnClickListener {

  public final ChatItemBaseView holder;

  public ChatHelpClickListener(ChatItemBaseView holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    holder.cellHost.handleItemClick(holder.viewModel.getItem());
  }
}
