package com.dalveren.app.ui.home

/**
 * The home screen's pending buy (posted by the presenter 1 s after onStart for a signed-in user):
 * the kept item goes into the cart through the presenter's add-to-cart interactor, once.
 */
class PendingBuyRunnable(private val presenter: HomePresenter) : Runnable {
    override fun run() {
        val message = HomePresenter.buyEntry?.message ?: return
        HomePresenter.buyEntry = null
        presenter.interactor.addToCart(message.shopID, message.itemID, message.quantity,
            message.selectedModelId, message)
    }
}
