package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.util.Pair
import com.dalveren.app.ui.actionbar.ActionDropDown

/**
 * Posts every menu click as "CLICK" on the UI bus with the command type and data paired.
 */
internal object ActionClickListener : ActionDropDown.OnItemClickListener {
    override fun onItemClick(commandType: Int, data: Any?) {
        com.ixtefen.android.appkit.eventbus.c.d(
            "CLICK",
            com.ixtefen.android.appkit.eventbus.a(Pair.create(commandType, data)),
            com.ixtefen.android.appkit.eventbus.c.a.UI_BUS
        )
    }
}
