/*
 * Connects a SubAccountOrderListPresenter to six network-bus messages. The local load result goes
 * to the presenter's view. Saved-list messages resubmit the order query. Item update, paid and
 * cancel messages queue an order id and restart the presenter's delayed save. Each handler is kept
 * in a field so unregister removes the same listener instance that register added. The UI hooks do
 * nothing.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ManagedShopOrderListInteractor

class OrderListEventHandler(val presenter: SubAccountOrderListPresenter) : EventBusHandle {
    val localLoadHandler: EventBusListener = EventBusListener { event ->
        val result = event.data as ManagedShopOrderListInteractor.Result
        val orderList = result.orderList
        if (result.userId == presenter.userId && orderList != null) {
            // The ArrayList constructor copies the result list, so the view holds its own list.
            val newList: List<OrderDetail> = ArrayList(orderList)
            presenter.view.showOrders(newList)
            // totalCount is the shown count plus one, passed by the list's load-more callback.
            // With 20 orders shown it is 21; a result still holding 20 gives 21 == 21, so
            // load-more stops, while a longer list re-enables it.
            if (newList.size + 1 == presenter.totalCount) {
                presenter.view.showEmptyState()
            } else {
                presenter.view.hideLoading()
            }
        }
    }

    /**
     * Any checkout list save resubmits the query without the local flag, whatever the user.
     */
    val checkoutSavedHandler: EventBusListener = EventBusListener { event: EventBusMessage? ->
        presenter.requestOrders(false)
    }

    /**
     * Only a save for this presenter's user triggers a resubmit, and that one asks for local data.
     */
    val userSavedHandler: EventBusListener = EventBusListener { event ->
        val savedId = event.data as Int
        if (presenter.userId == savedId) {
            presenter.requestOrders(true)
        }
    }

    /**
     * The three item handlers behave the same way: each appends the id, keeping duplicates, and
     * restarts the 500 ms save.
     */
    val itemUpdatedHandler: EventBusListener = EventBusListener { event ->
        val id = event.data as Long
        presenter.pendingOrderIds.add(id)
        presenter.scheduleSave()
    }

    val itemPaidHandler: EventBusListener = EventBusListener { event ->
        val id = event.data as Long
        presenter.pendingOrderIds.add(id)
        presenter.scheduleSave()
    }

    val itemCancelHandler: EventBusListener = EventBusListener { event ->
        val id = event.data as Long
        presenter.pendingOrderIds.add(id)
        presenter.scheduleSave()
    }

    /**
     * All six messages use the network bus, and unregister removes the same six pairs.
     */
    override fun register() {
        val networkBus = EventBus.Bus.NETWORK_BUS
        EventBus.register("SA_ORDER_LIST_FOR_XX_LOCAL_LOAD", localLoadHandler, networkBus)
        EventBus.register("CHECKOUT_LIST_SAVED", checkoutSavedHandler, networkBus)
        EventBus.register("SA_ORDER_LIST_FOR_USER_SAVED", userSavedHandler, networkBus)
        EventBus.register("CHECKOUT_ITEM_UPDATED", itemUpdatedHandler, networkBus)
        EventBus.register("CHECKOUT_ITEM_PAID", itemPaidHandler, networkBus)
        EventBus.register("CHECKOUT_ITEM_CANCEL", itemCancelHandler, networkBus)
    }

    override fun unregister() {
        val bus = EventBus.Bus.NETWORK_BUS
        EventBus.unregister("SA_ORDER_LIST_FOR_XX_LOCAL_LOAD", localLoadHandler, bus)
        EventBus.unregister("CHECKOUT_LIST_SAVED", checkoutSavedHandler, bus)
        EventBus.unregister("SA_ORDER_LIST_FOR_USER_SAVED", userSavedHandler, bus)
        EventBus.unregister("CHECKOUT_ITEM_UPDATED", itemUpdatedHandler, bus)
        EventBus.unregister("CHECKOUT_ITEM_PAID", itemPaidHandler, bus)
        EventBus.unregister("CHECKOUT_ITEM_CANCEL", itemCancelHandler, bus)
    }

    override fun registerUI() {}

    override fun unregisterUI() {}
}
