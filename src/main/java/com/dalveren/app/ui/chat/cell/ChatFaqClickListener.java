/*
 * Click listener for one FAQ entry: each click sends the event bus's chat FAQ item event carrying
 * that entry's data.
 */
package com.dalveren.app.ui.chat.cell;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.viewmodel.ChatFaqItem;
import com.dalveren.app.data.viewmodel.chat.ChatFaqMessage;
import com.dalveren.app.util.OrderNavigator;

public final class ChatFaqClickListener implements View.OnClickListener {

  public final OrderNavigator eventBus;
  public final ChatFaqMessage.ChatFaqEntry entry;

  public ChatFaqClickListener(OrderNavigator eventBus, ChatFaqMessage.ChatFaqEntry entry) {
    this.eventBus = eventBus;
    this.entry = entry;
  }

  @Override
  public final void onClick(View view) {
    EventBusEvent event = eventBus.getEvents().chatFaqItemEvent;
    // The data is set first so that the send() call below goes out with this entry's data, wrapped
    // in a ChatFaqItem with the value 11.
    event.data = new ChatFaqItem(entry.getData(), 11);
    event.send();
  }
}
