/*
 * Singleton dropdown item listener that posts each click as a "CLICK" event on the UI event bus,
 * carrying a Pair of the boxed position and the clicked item for subscribers to handle.
 */
package com.dalveren.app.ui.chat;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.ui.actionbar.ActionDropDown;

public final class ClickEventBridge implements ActionDropDown.OnItemClickListener {
    public static final ClickEventBridge INSTANCE = new ClickEventBridge();

    @Override
    public final void onItemClick(int position, Object item) {
        CplItemDetail pendingProduct = ChatBaseActivity.pendingProduct;
        EventBus.post("CLICK", new EventBusMessage(new Pair(Integer.valueOf(position), item)), EventBus.BusType.UI_BUS);
    }
}
