package com.dalveren.app.ui.subaccount.ui.chatroom.order

import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.thread.ThreadHelper
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.request.order.GetCheckoutRequest
import com.dalveren.app.network.request.order.GetSellerOrderListRequest
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.ui.common.ListViewHelper
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ManagedShopOrderListInteractor

/**
 * Drives the order list. requestOrders submits a query to the interactor, whose results come back
 * through OrderListEventHandler. loadOrders sends a network page request of 20, and onLoadMore
 * advances the offset by 20 before loading. Item change events collect in pendingOrderIds and go
 * out as one checkout request 500 ms after the last event. onStart registers the event handler,
 * and onDestroy unregisters it and cancels any pending save.
 */
class SubAccountOrderListPresenter(val mGetOrderListForXXInteractor: ManagedShopOrderListInteractor) : BasePresenter<OrderListView>(), ListViewHelper.Callback {
    var offset = 0
    var tabType = 0
    val eventSubscriber: EventBusHandle = OrderListEventHandler(this)

    override fun onStart() {
        eventSubscriber.register()
    }

    var pendingOrderIds: MutableList<Long> = ArrayList()
    var pendingSave: SaveOrderIdsTask? = null
    var userId = 0
    var totalCount = 0

    /**
     * The count is stored for the local-load check in OrderListEventHandler. The offset moves from
     * 0 to 20 on the first call, so the first load-more asks for orders 20 to 39.
     */
    override fun onLoadMore(count: Int) {
        totalCount = count
        offset += 20
        loadOrders()
    }

    fun requestOrders(loadLocal: Boolean) {
        mGetOrderListForXXInteractor.submit(ManagedShopOrderListInteractor.OrderListParams(tabType, userId, false, false, loadLocal))
    }

    override fun onDestroy() {
        eventSubscriber.unregister()
        pendingSave?.let { ThreadHelper.getInstance().handler.removeCallbacks(it) }
        pendingSave = null
    }

    fun loadOrders() {
        // Without a positive tabType and userId, nothing is sent and the offset change from
        // onLoadMore still stands.
        if (tabType > 0 && userId > 0) {
            val getSellerOrderListRequest = GetSellerOrderListRequest()
            NetworkRequestManager.getInstance().putRequest(getSellerOrderListRequest)
            getSellerOrderListRequest.type = 6
            getSellerOrderListRequest.managedShopId = tabType
            getSellerOrderListRequest.filterUserId = userId
            getSellerOrderListRequest.offset = offset
            getSellerOrderListRequest.limit = 20
            getSellerOrderListRequest.send()
        }
    }

    /**
     * Cancels any queued save and posts a new one, so events in quick succession merge. Three
     * events 200 ms apart lead to one request 500 ms after the third, carrying all three ids.
     */
    fun scheduleSave() {
        pendingSave?.let { ThreadHelper.getInstance().handler.removeCallbacks(it) }
        pendingSave = null
        pendingSave = SaveOrderIdsTask()
        pendingSave?.let { ThreadHelper.getInstance().postDelayed(it, 500) }
    }

    inner class SaveOrderIdsTask : Runnable {
        override fun run() {
            val request = GetCheckoutRequest()
            request.managedShopId = tabType
            // toList copies the ids before clear empties the shared list, so the request keeps
            // them.
            request.checkoutIds = pendingOrderIds.toList()
            request.send()
            pendingOrderIds.clear()
        }
    }
}
