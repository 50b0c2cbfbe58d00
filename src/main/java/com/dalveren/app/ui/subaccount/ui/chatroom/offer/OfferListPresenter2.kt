/*
 * Holds the interactors and the shop, item, model and offer ids that OfferEventRegistrar reads,
 * and ties that registrar's subscriptions to the presenter's start and stop. All ids start at 0,
 * and the registrar only refetches an offer once offerId is above 0.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer

import com.dalveren.app.domain.interactor.GetProductInfoInteractor
import com.dalveren.app.domain.interactor.chatP2P.ChatP2PRequest
import com.dalveren.app.domain.interactor.offer.GetOfferByIdsInteractor
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.util.OrderNavigator
import com.ixtefen.android.appkit.eventbus.EventBusHandle

class OfferListPresenter2(mUIEventBus: OrderNavigator, mGetProductInfoInteractor: GetProductInfoInteractor, mGetOfferP2PInteractor: ChatP2PRequest, mGetOfferByIdsInteractor: GetOfferByIdsInteractor): BasePresenter<OfferListCallback>(){
    val productInfoInteractor: GetProductInfoInteractor = mGetProductInfoInteractor
    val offerP2PInteractor: ChatP2PRequest = mGetOfferP2PInteractor
    val offerByIdsInteractor: GetOfferByIdsInteractor = mGetOfferByIdsInteractor
    /**
     * Built while the presenter is still being constructed; the registrar only stores the
     * reference, and its listeners read the fields later, when events arrive.
     */
    val eventRegistrar: EventBusHandle = OfferEventRegistrar(this)
    var shopId = 0
    var itemId: Long = 0
    var modelId: Long = 0
    var offerId: Long = 0

    override fun onStop() {
        eventRegistrar.unregister()
    }

    override fun onStart() {
        eventRegistrar.register()
    }
}
