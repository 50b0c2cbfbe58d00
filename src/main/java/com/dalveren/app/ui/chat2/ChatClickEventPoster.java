/*
 * Shared stateless drop-down item listener that forwards each click to the UI event bus as a CLICK
 * message carrying the position and item data as a Pair.
 */
package com.dalveren.app.ui.chat2;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.app.ui.actionbar.ActionDropDown;

public final class ChatClickEventPoster implements ActionDropDown.OnItemClickListener {
    public static final ChatClickEventPoster INSTANCE = new ChatClickEventPoster();

    @Override
    public final void onItemClick(int position, Object data) {
        EventBus.post("CLICK", new EventBusMessage(new Pair<>(position, data)), EventBus.Bus.UI_BUS);
    }
}
