/*
 * Forwards each drop-down menu click to the UI event bus as a "CLICK" event whose message pairs
 * the command type with the item's data; it keeps no state.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import android.util.Pair
import com.dalveren.app.ui.actionbar.ActionDropDown

internal object ActionClickListener : ActionDropDown.OnItemClickListener {
    override fun onItemClick(commandType: Int, data: Any?) {
        EventBus.post(
            "CLICK",
            EventBusMessage(Pair.create(commandType, data)),
            EventBus.BusType.UI_BUS
        )
    }
}
