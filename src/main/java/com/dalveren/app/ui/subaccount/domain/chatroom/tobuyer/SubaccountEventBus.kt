package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.util.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusEvent

/**
 * The results the sub-account chat's product and offer pickers wait for, each sent with its data
 * on the network bus under its key (the offer list under the key its screen listens on).
 */
class SubaccountEventBus private constructor() {
    val offerListByUserEvent: EventBusEvent<Any> = EventBus.NamedEvent("SA_GET_OFFER_LIST_BY_USER_LOAD")
    val itemListByShopEvent: EventBusEvent<Any> = EventBus.NamedEvent("SA_GET_ITEM_LIST_BY_SHOP_LOAD")
    val itemsByIdListEvent: EventBusEvent<Any> = EventBus.NamedEvent("SA_GET_ITEMS_BY_ID_LIST_LOAD")

    companion object {
        private val instance = SubaccountEventBus()

        @JvmStatic
        fun getInstance(): SubaccountEventBus = instance
    }
}
