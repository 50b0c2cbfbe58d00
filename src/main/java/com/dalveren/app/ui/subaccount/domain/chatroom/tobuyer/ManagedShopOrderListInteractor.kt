/*
 * Builds order details for a managed shop from local stores and notes which related records are
 * missing. Order ids are read from a per-shop, per-user preference entry, and the orders are
 * loaded by those ids. Each order becomes an OrderDetail with buyer info, first-item variant
 * price, checkout item and a rating flag. While mapping, buyer ids without user info and checkout
 * ids without a stored checkout are collected. After the loop, requests are created for them.
 * onResult posts the list on the local-load event, and also on the probe event when the call is a
 * probe.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.store.CheckoutItemStore
import com.dalveren.app.data.store.ItemSnapshotStore
import com.dalveren.app.data.store.ModelStore
import com.dalveren.app.data.store.RateStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.UserInfoStore
import com.dalveren.app.data.store.mapper.VariantPriceMapper
import com.dalveren.app.data.store.order.OrderItemStore
import com.dalveren.app.data.store.order.ReturnItemStore
import com.dalveren.app.data.viewmodel.CheckoutItem
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.network.request.GetSnapshotRequest
import com.dalveren.app.network.request.GetUserInfoRequest
import com.dalveren.app.network.request.order.GetCheckoutRequest
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.ui.subaccount.data.store.IdStore
import com.dalveren.app.util.EventBus

class ManagedShopOrderListInteractor(
    eventBus: EventBus,
    val userStore: UserInfoStore,
    val orderStore: OrderItemStore,
    val checkoutStore: CheckoutItemStore,
    returnStore: ReturnItemStore,
    val settingConfigStore: SettingConfigStore,
    val orderIdStore: IdStore,
    val itemStore: ItemSnapshotStore,
    val modelStore: ModelStore,
    val ratingStore: RateStore,
) : AsyncInteractor<ManagedShopOrderListInteractor.OrderListParams, ManagedShopOrderListInteractor.Result>(eventBus) {

    /**
     * The request key is built from userId, probe and serverTriggered, so managedShopId is not
     * part of it.
     */
    class OrderListParams(
        val managedShopId: Int,
        val userId: Int,
        val probe: Boolean,
        val serverTriggered: Boolean,
        val fetchMissing: Boolean,
    ) : AsyncInteractor.RequestData("SAGetOrderListForXXInteractor$userId$probe$serverTriggered", "use_case", 500, true)

    data class Result(
        val userId: Int,
        val managedShopId: Int,
        val orderList: List<OrderDetail>,
        val isServerTrigger: Boolean,
        val isProbe: Boolean,
    )

    override fun doWork(params: OrderListParams): Result {
        // Order ids of the managed shop are kept as a JSON array per shop and user
        val orderIdsJson: String =
            orderIdStore.mPref.getString("managedShopId_${params.managedShopId}u_${params.userId}", "[]")
        val orderIdList = orderIdStore.parseIds(orderIdsJson)
        val orders = orderStore.getByIds(orderIdList)
        val result = mutableListOf<Any>()
        val missingUserIds = mutableListOf<Int>()
        val missingCheckoutIds = mutableListOf<Long>()

        /**
         * Null entries from getByIds are dropped before mapping.
         */
        val finalOrderList = orders.filterNotNull().map { order ->
            val orderDetail = OrderDetail()
            val userInfo = userStore.getUserInfo(order.buyerId)

            // A missing buyer is only recorded, and the order is still converted with null user
            // info.
            if (userInfo == null) {
                missingUserIds.add(order.buyerId)
            }
            // The last argument is true when the order belongs to the managed shop.
            AppTools.toOrderDetail(order, userInfo, orderDetail, params.managedShopId == order.shopId)

            val firstSnapshotId = orderDetail.firstItemSnapshotId
            // A cached snapshot fills the variant price; without one, a snapshot request is built
            // for the order's shop. Ids of 0 or less still call fillFirstItemVariantPrice, with a
            // null item.
            if (firstSnapshotId > 0) {
                itemStore.getItemSnapshot(firstSnapshotId)?.let { item ->
                    VariantPriceMapper.fillFirstItemVariantPrice(
                        item,
                        modelStore,
                        orderDetail,
                    )
                } ?: run {
                    val request = GetSnapshotRequest()
                    request.setShopSnapshot(order.shopId, firstSnapshotId)
                }
            } else {
                VariantPriceMapper.fillFirstItemVariantPrice(null, modelStore, orderDetail)
            }

            // A checkout id of 0 or less skips this step; a positive id with no stored checkout is
            // recorded as missing.
            if (orderDetail.checkoutId > 0) {
                checkoutStore.getById(orderDetail.checkoutId)?.let {
                    val checkoutItem = CheckoutItem()
                    val checkoutConfig = settingConfigStore.changePaymentOption
                    AppTools.toCheckoutItem(it, null, emptyList(), checkoutConfig, checkoutItem)
                    orderDetail.checkoutItem = checkoutItem
                } ?: run {
                    missingCheckoutIds.add(orderDetail.checkoutId)
                }
            }

            // The rating type is only shown for completed orders the user is not selling and that
            // canRate allows; a null from canRate counts as false, and every other case gets -1.
            val showRating = if (orderDetail.isComplete && !orderDetail.isSelling &&
                ratingStore.canRate(orderDetail.orderId) == true
            ) {
                ratingStore.getRatingType()
            } else {
                -1
            }
            orderDetail.showRating = showRating
            // Orders built here are never marked unread.
            orderDetail.isUnread = false

            return@map orderDetail
        }

        /**
         * A buyer with several orders is added once per order; this request does not depend on
         * fetchMissing.
         */
        if (missingUserIds.size > 0) {
            val request = GetUserInfoRequest()
            request.setUserIds(missingUserIds)
        }

        /**
         * Missing checkouts are only requested when fetchMissing is set, and the request is scoped
         * to the managed shop.
         */
        if (!DialogUtils.isListEmpty(missingCheckoutIds) && params.fetchMissing) {
            val request = GetCheckoutRequest()
            request.managedShopId = params.managedShopId
            request.checkoutIds = missingCheckoutIds
            request.createPacket()
        }

        result.addAll(finalOrderList)
        return Result(
            params.userId,
            params.managedShopId,
            finalOrderList,
            params.serverTriggered,
            params.probe,
        )
    }

    override fun onResult(result: Result) {
        // The local-load event is posted for every result; probe results are also posted on the
        // probe event.
        eventBus.events()
            .SA_ORDER_LIST_FOR_XX_LOCAL_LOAD
            .data = result
        eventBus.events()
            .SA_ORDER_LIST_FOR_XX_LOCAL_LOAD.post()

        if (result.isProbe) {
            eventBus.events()
                .SA_ORDER_LIST_FOR_XX_LOCAL_LOAD_PROBE
                .data = result
            eventBus.events()
                .SA_ORDER_LIST_FOR_XX_LOCAL_LOAD_PROBE.post()
        }
    }
}
