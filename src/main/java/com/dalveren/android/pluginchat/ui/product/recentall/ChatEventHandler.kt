/*
 * Connects network event-bus events to the recent-products presenter and its view. register() adds
 * three listeners to the network bus and unregister() removes the same listener instances. The
 * local-load event carries a user id and an item collection; when the id matches the presenter's
 * user, the items replace the adapter contents and the load-more helper is set from the total
 * count. The other two events only call loadProducts again, which re-requests with the presenter's
 * current offset and keyword.
 */
package com.dalveren.android.pluginchat.ui.product.recentall

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.dalveren.plugins.chatinterface.product.ProductData

class ChatEventHandler(private val presenter: RecentProductPresenter) : EventBusHandle {
    private val itemListLoadedListener: EventBusListener = EventBusListener { event ->
        // the payload pairs a user id with the items loaded for that user
        val data = event.data as Pair<Int?, Collection<ProductData>>
        // Items loaded for any other user are ignored, so a result for a user no longer shown does
        // not overwrite the list.
        if (data.first == presenter.userId) {
            val list = ArrayList(data.second)
            // The view must already be attached to the presenter, because `!!` throws on a null
            // view.
            presenter.view!!.run {
                adapter.items = list
                adapter.notifyDataSetChanged()
                // More pages are offered unless the list is one short of the total; for example,
                // totalCount 11 with 10 items sets no more, while 9 items sets has more.
                if (list.size + 1 == this@ChatEventHandler.presenter.totalCount) {
                    mLoadMoreHelper.setNoMore()
                } else {
                    mLoadMoreHelper.setHasMore()
                }
            }
        }
    }
    private val chatItemsSuccessListener: EventBusListener = EventBusListener { presenter.loadProducts() }
    private val batchLoadListener: EventBusListener = EventBusListener { presenter.loadProducts() }

    override fun registerUI() {
        // no op
    }

    override fun unregisterUI() {
        // no op
    }

    override fun register() {
        val bus = EventBus.BusType.NETWORK_BUS
        EventBus.register("CPL_CHAT_ITEM_BY_USER_LIST_LOCAL_LOAD", itemListLoadedListener, bus)
        EventBus.register("CPL_CMD_GET_CHAT_ITEMS_SUCCUSS", chatItemsSuccessListener, bus)
        EventBus.register("CPL_BATCH_ITEM_LOAD", batchLoadListener, bus)
    }

    /**
     * Removal works because the listeners are fields, so the same instances passed to register()
     * are passed here.
     */
    override fun unregister() {
        val bus = EventBus.BusType.NETWORK_BUS
        EventBus.unregister("CPL_CHAT_ITEM_BY_USER_LIST_LOCAL_LOAD", itemListLoadedListener, bus)
        EventBus.unregister("CPL_CMD_GET_CHAT_ITEMS_SUCCUSS", chatItemsSuccessListener, bus)
        EventBus.unregister("CPL_BATCH_ITEM_LOAD", batchLoadListener, bus)
    }
}
