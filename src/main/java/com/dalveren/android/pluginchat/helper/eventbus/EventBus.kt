package com.dalveren.android.pluginchat.helper.eventbus

import com.ixtefen.andriod.appkit.eventbus.ChatProductEvents

/**
 * The chat plug-in's network-bus events: the interactors set an event's data and post it, the
 * views listen on the appkit bus under the event's name. One events holder serves the process.
 */
class EventBus {
    fun events(): ChatProductEvents {
        return ChatProductEvents.instance ?: synchronized(ChatProductEvents::class.java) {
            ChatProductEvents.instance ?: ChatProductEvents().also { ChatProductEvents.instance = it }
        }
    }
}
