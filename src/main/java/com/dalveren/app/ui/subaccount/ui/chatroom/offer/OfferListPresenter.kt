package com.dalveren.app.ui.subaccount.ui.chatroom.offer

import com.dalveren.app.domain.interactor.offer.GetOfferListInteractor
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetOfferListByUserInteractor

/**
 * Loads offer lists through the by-user interactor. The network and UI bus subscriptions are
 * delegated to OfferEventHandler.
 */
class OfferListPresenter(
        private val mGetOfferListByUserInteractor: GetOfferListByUserInteractor,
        private val mGetOfferListInteractor: GetOfferListInteractor
) : BasePresenter<OfferHistoryView>() {
    /**
     * The shop and the buyer whose offers are listed (the view sets them); both default to 0 and
     * are sent as they are with every load request.
     */
    var shopId = 0
    var itemId = 0

    val offerListInteractor: GetOfferListInteractor
        get() = mGetOfferListInteractor

    /**
     * Register and unregister are called in pairs on this same instance, so the exact same handler
     * objects are removed.
     */
    private val eventHandler = OfferEventHandler(this)

    override fun onUnregisterUI() {
        eventHandler.unregisterUI()
    }

    override fun onRegister() {
        eventHandler.register()
    }

    override fun onUnregister() {
        eventHandler.unregister()
    }

    override fun onRegisterUI() {
        eventHandler.registerUI()
    }

    fun loadOfferList(forceLoad: Boolean) {
        mGetOfferListByUserInteractor.submit(
                GetOfferListByUserInteractor.GetOfferListByUserParams(
                        shopId,
                        itemId,
                        forceLoad
                )
        )
    }
}
