/*
 * Handles order list responses by decoding ResponseOrderList and removing the matching pending
 * request. It then takes one of two paths. Seller requests with a managedShopId are stored through
 * the order id processor under a combined shop-and-user key. All other responses go through
 * OrderListDeps under "u_" or "s_" keys. In both paths a zero offset replaces the saved id list
 * and later offsets append to it, and an event is posted only after the stores are written.
 */
package com.dalveren.app.network.processors.order

import android.util.Pair
import com.ixtefen.android.appkit.tools.AppTools
import com.google.gson.reflect.TypeToken
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.order.OrderIdListStore
import com.dalveren.app.data.store.order.OrderItemStore
import com.dalveren.app.data.store.order.OrderStatusStore
import com.dalveren.app.database.orm.bean.DBOrderDetail
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.BBRequestId
import com.dalveren.app.network.compat.ProtoParser
import com.dalveren.app.network.processors.BaseProcessor
import com.dalveren.app.network.request.order.GetOrderListRequest
import com.dalveren.app.network.request.order.GetSellerOrderListRequest
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.util.EventBus
import com.dalveren.app.web.WebRegister
import com.dalveren.protocol.action.OrderInfo
import com.dalveren.protocol.action.ResponseOrderList

open class OrderListResponseProcessor : BaseProcessor(), ProtoParser<ResponseOrderList> {

    override fun cmdId(): Int {
        return 11
    }

    /**
     * Decodes the whole array and pairs the message with its requestid; onPacket instead decodes
     * only the first dataLength bytes.
     */
    override fun parse(bytes: ByteArray): Pair<String, ResponseOrderList> {
        val data = NetworkCodec.wire.parseFrom(
            bytes,
            0,
            bytes.size,
            ResponseOrderList::class.java,
        )
        return Pair(data.requestid, data)
    }

    public override fun onPacket(data: ByteArray, dataLength: Int) {
        val res = NetworkCodec.wire.parseFrom(
            data,
            0,
            dataLength,
            ResponseOrderList::class.java,
        )

        // The request is removed before errcode is checked, so an error response still clears it;
        // the result is null when no request with this id is pending.
        val requestBase = NetworkRequestManager.getInstance().removeRequest(res.requestid)
        // Seller requests without a managedShopId skip this branch and are handled by the general
        // path below.
        if (requestBase is GetSellerOrderListRequest && requestBase.managedShopId != null) {
            val processor = ShopeeApplication.get().appComponent.getOrderIdProcessor()
            // A nonzero errcode leaves every store untouched and posts no event.
            if (res.errcode != 0) {
                return
            }

            val orderDetails = ArrayList<DBOrderDetail>()
            val orderIds = ArrayList<Long>()
            val deleteList = ArrayList<Long>()
            val favoriteIdList = ArrayList<Long>()

            // When res.order is null, all lists stay empty, and an offset of 0 still overwrites
            // the saved ids with an empty list.
            res.order?.let { orders ->
                for (order in orders) {
                    // Example: ids 1, 2 and 3 with statuses 0, 3 and 5 give deleteList [1], saved
                    // details for ids 2 and 3, orderIds [2, 3] and favoriteIdList [3].
                    if (order.status != 0) {
                        if (order.status == 5) {
                            favoriteIdList.add(order.orderid)
                        }
                        val orderInfo: OrderInfo? =
                            res.info.firstOrNull { order.orderid == it.orderid }
                        val dbOrderDetail = DBOrderDetail()
                        AppTools.fillOrderDetail(order, orderInfo, dbOrderDetail)
                        orderDetails.add(dbOrderDetail)
                        orderIds.add(order.orderid)
                        continue
                    }
                    deleteList.add(order.orderid)
                }
            }

            if (favoriteIdList.isNotEmpty()) {
                // Only a request id is created for orders with status 5
                BBRequestId()
            }

            // Deletions run before saves.
            processor.mOrderStore.deleteByIds(deleteList)
            processor.mOrderStore.saveAll(orderDetails)

            val managedShopId: Int = requestBase.managedShopId
            val filterUserId = requestBase.filterUserId
            val store = processor.mIdStore
            // Example: managedShopId 7 and filterUserId 12 give the key "managedShopId_7u_12".
            val key = "managedShopId_${managedShopId}u_$filterUserId"
            if (requestBase.offset == 0) {
                val json = WebRegister.GSON.toJson(orderIds, object : TypeToken<List<Long>>() {}.type)
                store.mPref.edit().putString(key, json).apply()
            } else {
                if (orderIds.isNotEmpty()) {
                    // An empty JSON list is the default when nothing is saved. Ids are appended
                    // without removing duplicates, so saved [1, 2] plus page [2, 3] gives [1, 2,
                    // 2, 3].
                    val savedIds = store.parseIds(store.mPref.getString(key, "[]")!!).toMutableList()
                    savedIds.addAll(orderIds)
                    val json = WebRegister.GSON.toJson(savedIds, object : TypeToken<List<Long>>() {}.type)
                    store.mPref.edit().putString(key, json).apply()
                }
            }
            // The event's data is set to filterUserId before it is posted, and the return keeps
            // the general path from running.
            processor.mEventBus.bus().managedShopOrderEvent.also { it.data = filterUserId }.post()
            return
        }

        // Dependencies are fetched before the errcode check, so they are resolved even for error
        // responses.
        val deps = ShopeeApplication.get().appComponent.orderListDeps()

        if (res.errcode != 0) {
            return
        }

        val orderDetails = ArrayList<DBOrderDetail>()
        val orderIds = ArrayList<Long>()
        val deleteList = ArrayList<Long>()
        val favoriteIdList = ArrayList<Long>()

        if (!DialogUtils.isListEmpty(res.order)) {
            for (order in res.order) {
                if (order.status == 0) {
                    deleteList.add(order.orderid)
                    continue
                } else if (order.status == 5) {
                    favoriteIdList.add(order.orderid)
                }
                // When orderInfo entries share an orderid, the last one wins.
                val orderInfo: OrderInfo? =
                    res.info.lastOrNull { order.orderid == it.orderid }
                val dbOrderDetail = DBOrderDetail()

                AppTools.fillOrderDetail(order, orderInfo, dbOrderDetail)
                orderDetails.add(dbOrderDetail)
                orderIds.add(order.orderid)
            }
        }

        if (favoriteIdList.isNotEmpty()) {
            // Only a request id is created for orders with status 5
            BBRequestId()
        }

        deps.orderDetailStore.deleteByIds(deleteList)
        deps.orderDetailStore.saveAll(orderDetails)

        // If no pending request matched, details are saved but no id list is updated and no event
        // is posted.
        if (requestBase != null) {
            // This seller request has no managedShopId, so its ids are kept under "u_" plus
            // filterUserId, e.g. "u_12".
            if (requestBase is GetSellerOrderListRequest) {
                val filterUserId = requestBase.filterUserId
                val store = deps.orderIdStore
                if (requestBase.offset == 0) {
                    store.mPref.edit().putString("u_$filterUserId", store.serializeIdList(orderIds)).apply()
                } else {
                    if (orderIds.isNotEmpty()) {
                        val key = "u_$filterUserId"
                        val savedIds = store.parseIdList(store.mPref.getString(key, "[]"))
                        savedIds.addAll(orderIds)
                        store.mPref.edit().putString(key, store.serializeIdList(savedIds)).apply()
                    }
                }
                deps.dataEventBus.bus().sellerOrderEvent.also { it.data = filterUserId }.post()
            }

            // This check is independent of the seller check above; shop lists are kept under "s_"
            // plus filterShopId, e.g. "s_9".
            if (requestBase is GetOrderListRequest) {
                val filterShopId = (requestBase as GetOrderListRequest).filterShopId
                val store = deps.orderIdStore
                if ((requestBase as GetOrderListRequest).offset == 0) {
                    store.mPref.edit().putString("s_$filterShopId", store.serializeIdList(orderIds)).apply()
                } else {
                    if (orderIds.isNotEmpty()) {
                        val key = "s_$filterShopId"
                        val savedIds = store.parseIdList(store.mPref.getString(key, "[]"))
                        savedIds.addAll(orderIds)
                        store.mPref.edit().putString(key, store.serializeIdList(savedIds)).apply()
                    }
                }

                deps.dataEventBus.bus().shopOrderEvent.also { it.data = filterShopId }.post()
            }
        }
    }

    open class OrderListDeps(
        val dataEventBus: EventBus,
        val orderDetailStore: OrderItemStore,
        val orderIdStore: OrderIdListStore,
        @JvmField val orderCountStore: OrderStatusStore,
    )
}
