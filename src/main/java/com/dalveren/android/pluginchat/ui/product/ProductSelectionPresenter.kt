/*
 * Presenter for the product selection screen. It wraps itself in a ProductCheckEventHandler,
 * registers on the UI bus when attached and unregisters when detached, and calls unregister on
 * destroy.
 */
package com.dalveren.android.pluginchat.ui.product

import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.dalveren.android.pluginchat.ui.base.BasePresenter2

class ProductSelectionPresenter : BasePresenter2<ProductSelectionView>() {

    val eventHandler: EventBusHandle = ProductCheckEventHandler(this)

    override fun onAttach() {
        eventHandler.registerUI()
    }

    override fun onDetach() {
        eventHandler.unregisterUI()
    }

    override fun onDestroy() {
        eventHandler.unregister()
    }
}
