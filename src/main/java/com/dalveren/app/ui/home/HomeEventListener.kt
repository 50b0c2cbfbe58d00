package com.dalveren.app.ui.home

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo

/**
 * The home presenter's bus listeners: the notification badge count that GetNotiUnreadCountInteractor
 * posts on the network bus goes onto the notification tab. Only register and unregister act here;
 * the UI hooks are empty.
 */
class HomeEventListener(private val presenter: HomePresenter) : EventBusHandle {

    private val unreadCountListener = EventBusListener { message ->
        (message.data as NotiBadgeInfo?)?.let {
            presenter.updateNotificationBadge(it.buyerUnreadCount + it.sellerUnreadCount)
        }
    }

    override fun register() {
        EventBus.register("NOTI_UNREAD_COUNT_UPDATED", unreadCountListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("NOTI_UNREAD_COUNT_UPDATED", unreadCountListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {
    }

    override fun unregisterUI() {
    }
}
