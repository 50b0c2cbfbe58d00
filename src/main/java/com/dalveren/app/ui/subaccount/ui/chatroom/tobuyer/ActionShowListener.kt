/*
 * Posts each drop-down visibility change to the UI event bus as an "ON_SHOW" event carrying the
 * isShow flag; no state is kept.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.ui.actionbar.ActionDropDown

internal object ActionShowListener : ActionDropDown.OnDismissListener {
override fun onVisibilityChanged(isShow: Boolean) {
    EventBus.post(
        "ON_SHOW",
        EventBusMessage(isShow),
        EventBus.BusType.UI_BUS
    )
}
}
