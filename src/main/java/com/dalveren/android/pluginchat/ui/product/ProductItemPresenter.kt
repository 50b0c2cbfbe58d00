/*
 * Presenter for one product row. It owns the row's event handler, passes attach and detach to the
 * handler's UI registration calls, and passes destroy to its network unregistration.
 */
package com.dalveren.android.pluginchat.ui.product

import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.dalveren.android.pluginchat.ui.base.BasePresenter2

class ProductItemPresenter : BasePresenter2<ProductSelectItemView>() {

    val eventHandler: EventBusHandle = ProductItemEventHandler(this)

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
