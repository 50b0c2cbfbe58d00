package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.store.order.OrderIdListStore
import com.dalveren.app.data.store.order.OrderItemStore
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.manager.LoginSessionManager
import com.dalveren.app.util.EventBus

/**
 * Reads the signed-in buyer's stored orders with one shop: the ids the order list response saved
 * under "s_" plus the shop id, in that order, each with its stored detail (ids without one are
 * dropped). Posts them under SHOP_ORDER_LIST_LOCAL_LOAD.
 */
class ShopOrderListInteractor(
    eventBus: EventBus,
    private val orderIdStore: OrderIdListStore,
    private val orderStore: OrderItemStore
) : BaseInteractor(eventBus) {

    class Params(val shopId: Int) : InteractorData()

    class Result(val shopId: Int, val orders: List<OrderDetail>)

    override fun getName(): String = "ShopOrderListInteractor"

    override fun execute2(data: InteractorData?) {
        val shopId = (data as Params).shopId
        val orderIds = orderIdStore.parseIdList(orderIdStore.mPref.getString("s_$shopId", "[]"))
        val orders = orderStore.getByIds(orderIds).filterNotNull().map { order ->
            OrderDetail().also {
                AppTools.toOrderDetail(order, null, it, LoginSessionManager.equalsSetting(order.shopId))
            }
        }
        eventBus.post("SHOP_ORDER_LIST_LOCAL_LOAD", EventBusMessage(Result(shopId, orders)))
    }
}
