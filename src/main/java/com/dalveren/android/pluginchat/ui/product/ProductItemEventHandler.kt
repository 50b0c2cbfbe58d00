/*
 * Keeps one product row's checkbox in line with the shared selection cache. When a sibling-notify
 * message arrives on the network bus, the checkbox is re-checked against the cache. register and
 * unregister attach the listener, and the UI variants do nothing.
 */
package com.dalveren.android.pluginchat.ui.product

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener

class ProductItemEventHandler(private val presenter: ProductItemPresenter) : EventBusHandle {

    private val eventListener = EventBusListener {
        val productItemView = (presenter.view as ProductSelectItemView)
        // A row with no product bound skips the update.
        val product = productItemView.product ?: return@EventBusListener
        // The change listener is removed while isChecked is set, so the update does not fire it
        // and toggle the selection again; it is put back afterwards.
        productItemView.checkbox.setOnCheckedChangeListener(null)
        productItemView.checkbox.isChecked = productItemView.chatProductSelectManager.productsById.containsKey(product.productId)
        productItemView.checkbox.setOnCheckedChangeListener(productItemView.checkedChangeListener)
    }

    override fun register() {
        EventBus.register("CPL_NOTIFY_SIBLINGS", eventListener, EventBus.Bus.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("CPL_NOTIFY_SIBLINGS", eventListener, EventBus.Bus.NETWORK_BUS)
    }

    override fun registerUI() {

    }

    override fun unregisterUI() {

    }
}
