/*
 * Passes network-bus events about item details and offers on to the presenter's view and, after an
 * offer fetch succeeds, asks the P2P interactor to fetch the presenter's current offer again.
 * register and unregister subscribe and unsubscribe the same three listener objects under four
 * event names, so the listener fields must keep one identity for unsubscribing to match. Each
 * listener reads the presenter's shopId, itemId, modelId and offerId at the moment an event
 * arrives, so its filtering follows whatever the presenter holds then.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer
import com.dalveren.plugins.chatinterface.product.ProductModel

class OfferEventRegistrar(val presenter: OfferListPresenter2): EventBusHandle {

    override fun register() {
        // One listener serves both ITEM_DETAIL and CPL_ITEM_DETAIL_LOAD, so both payloads must be
        // CplItemDetail or the cast throws.
        EventBus.register("ITEM_DETAIL", itemDetailListener, EventBus.Bus.NETWORK_BUS)
        EventBus.register("CPL_ITEM_DETAIL_LOAD", itemDetailListener, EventBus.Bus.NETWORK_BUS)
        EventBus.register("P2P_OFFER_LOCAL_LOAD", offerListener, EventBus.Bus.NETWORK_BUS)
        EventBus.register("CMD_GET_OFFER_SUCCESS", offerSuccessListener, EventBus.Bus.NETWORK_BUS)
    }

    override fun registerUI() {
    }

    override fun unregister() {
        EventBus.unregister("ITEM_DETAIL", itemDetailListener, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("CPL_ITEM_DETAIL_LOAD", itemDetailListener, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("P2P_OFFER_LOCAL_LOAD", offerListener, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("CMD_GET_OFFER_SUCCESS", offerSuccessListener, EventBus.Bus.NETWORK_BUS)
    }

    override fun unregisterUI() {
    }
    
    val itemDetailListener = EventBusListener { eventBusMessage ->
        val product = eventBusMessage.data as CplItemDetail

        // Both shop and item ids must match the presenter's, so details for any other product are
        // dropped.
        if (product.shopId == presenter.shopId && product.id == presenter.itemId) {
            val modelList = product.modelDetails
            // First model matching the selected model id
            val selectedModel: ProductModel? = modelList?.firstOrNull { it.modelId == presenter.modelId }

            // If modelDetails is null or no model matches, selectedModel is null and the product
            // is still passed on.
            presenter.view.onProductSelected(product, selectedModel)
        }
    }

    val offerListener = EventBusListener { eventBusMessage ->
        val offer = eventBusMessage.data as VMOffer
        
        // The payload is cast to VMOffer and forwarded only when its id equals the presenter's
        // offerId.
        if (offer.offerid == presenter.offerId) {
            presenter.view.onOfferSelected(offer)
        }
    }

    val offerSuccessListener = EventBusListener { _ ->
        val offerId = presenter.offerId
        // offerId starts at 0, so no fetch is made until the presenter holds a positive offer id;
        // messageId is reset to -1L alongside it before execute.
        if (offerId > 0) {
            presenter.offerP2PInteractor.messageId = -1L
            presenter.offerP2PInteractor.offerId = offerId
            presenter.offerP2PInteractor.execute()
        }
    }
}
