package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.dalveren.app.ui.actionbar.ActionDropDown

/**
 * Posts "ON_SHOW" on the UI bus for both show and hide, carrying the flag.
 */
internal object ActionShowListener : ActionDropDown.OnDismissListener {
override fun onVisibilityChanged(isShow: Boolean) {
    com.ixtefen.android.appkit.eventbus.c.d(
        "ON_SHOW",
        com.ixtefen.android.appkit.eventbus.a(isShow),
        com.ixtefen.android.appkit.eventbus.c.a.UI_BUS
    )
}
}
