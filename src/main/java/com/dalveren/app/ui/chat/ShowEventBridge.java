/*
 * Singleton dropdown listener that posts each visibility change as an "ON_SHOW" event on the UI
 * event bus with the boxed flag, true when shown and false when hidden.
 */
package com.dalveren.app.ui.chat;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.ui.actionbar.ActionDropDown;

public final class ShowEventBridge implements ActionDropDown.OnDismissListener {
    public static final ShowEventBridge INSTANCE = new ShowEventBridge();

    @Override
    public final void onVisibilityChanged(boolean visible) {
        CplItemDetail pendingProduct = ChatBaseActivity.pendingProduct;
        EventBus.post("ON_SHOW", new EventBusMessage(Boolean.valueOf(visible)), EventBus.BusType.UI_BUS);
    }
}
