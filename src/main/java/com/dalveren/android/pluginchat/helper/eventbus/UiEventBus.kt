package com.dalveren.android.pluginchat.helper.eventbus

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage

/** Posts the chat plug-in's view events on the appkit UI bus. */
class UiEventBus {
    fun post(name: String, data: Any? = null) {
        EventBus.post(name, EventBusMessage(data), EventBus.BusType.UI_BUS)
    }
}
