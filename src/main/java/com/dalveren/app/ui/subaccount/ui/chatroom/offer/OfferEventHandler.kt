/*
 * Connects event-bus messages to OfferListPresenter. Network-bus listeners react to per-user offer
 * results, offer-list success, batch item and snapshot loads, and activity reopen. A single UI-bus
 * listener forwards offer-list item clicks to the view. Each listener is held in a field so that
 * unregister removes the same instance that register added.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetOfferListByUserInteractor

class OfferEventHandler(private val presenter: OfferListPresenter) : EventBusHandle {
    /**
     * The result is shown only when its userId equals the presenter's itemId, and the count shown
     * is the size of that list; a null message throws on the force unwrap.
     */
    private val onOfferListByUserLoaded = EventBusListener { message: EventBusMessage? ->
        val result = message!!.data as GetOfferListByUserInteractor.GetOfferListByUserResult
        if (result.userId == presenter.itemId) {
            presenter.view.showOfferHistory(result.offerList)
            presenter.view.showOfferCount(result.offerList.size)
        }
    }
    /**
     * The payload must be an Int; a match reloads with forceLoad true, and any other id is
     * ignored.
     */
    private val onOfferListSuccess = EventBusListener { message ->
        val data = message!!.data as Int
        if (presenter.itemId == data) {
            presenter.loadOfferList(true)
        }
    }
    /**
     * Both item loads trigger a non-forced reload whatever their payload is.
     */
    private val onBatchItemLoad = EventBusListener { presenter.loadOfferList(false) }
    private val onItemSnapshotLoad = EventBusListener { presenter.loadOfferList(false) }
    private val onOfferItemClick = EventBusListener { message -> presenter.view.onOfferHistoryClicked(message!!.data as VMOfferHistory) }
    /**
     * The empty state is shown only when the reopened activity's name equals OfferListActivity's
     * simple class name.
     */
    private val onActivityReopen = EventBusListener { message: EventBusMessage? ->
        val activityName = message!!.data as String
        if (activityName == OfferListActivity::class.simpleName) {
            presenter.view.showEmpty()
        }
    }

    override fun register() {
        EventBus.register("SA_GET_OFFER_LIST_BY_USER_LOAD", onOfferListByUserLoaded, EventBus.Bus.NETWORK_BUS)
        EventBus.register("SA_GET_OFFER_LIST_SUCCUSS", onOfferListSuccess, EventBus.Bus.NETWORK_BUS)
        EventBus.register("BATCH_ITEM_LOAD", onBatchItemLoad, EventBus.Bus.NETWORK_BUS)
        EventBus.register("ITEM_SNAPSHOT_LOAD", onItemSnapshotLoad, EventBus.Bus.NETWORK_BUS)

        EventBus.register("ACTIVITY_REOPEN_FROM_BEHIND", onActivityReopen, EventBus.Bus.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("SA_GET_OFFER_LIST_BY_USER_LOAD", onOfferListByUserLoaded, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("SA_GET_OFFER_LIST_SUCCUSS", onOfferListSuccess, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("BATCH_ITEM_LOAD", onBatchItemLoad, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("ITEM_SNAPSHOT_LOAD", onItemSnapshotLoad, EventBus.Bus.NETWORK_BUS)

        EventBus.unregister("ACTIVITY_REOPEN_FROM_BEHIND", onActivityReopen, EventBus.Bus.NETWORK_BUS)
    }

    /**
     * Click handling lives on the UI bus and is paired separately, so it can be registered without
     * the network listeners.
     */
    override fun registerUI() {
        EventBus.register("SA_CHAT_OFFER_LIST_ITEM_CLICK", onOfferItemClick, EventBus.Bus.UI_BUS)
    }

    override fun unregisterUI() {
        EventBus.unregister("SA_CHAT_OFFER_LIST_ITEM_CLICK", onOfferItemClick, EventBus.Bus.UI_BUS)
    }

}
