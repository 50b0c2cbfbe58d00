/*
 * Keeps the send-link button in step with how many products are selected. When a check-change
 * message arrives on the UI bus, the listener reads the selection cache through the presenter's
 * view. It then resets the button's label, click handler and background from that count. Only the
 * UI registration methods act, so the listener runs between registerUI and unregisterUI.
 */
package com.dalveren.android.pluginchat.ui.product

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.es.R

class ProductCheckEventHandler(private val presenter: ProductSelectionPresenter) : EventBusHandle {

    private val productCheckListener = EventBusListener { eventBusMessage ->
        val productSelectionView = (presenter.view as ProductSelectionView)
        val items = productSelectionView.chatProductSelectManager.productsById
        val size = items.size
        // The count fills the string resource, so three selected products pass 3 as its argument.
        productSelectionView.sendLinkBtn.text = AppTools.getString(R.string.sp_send_link, size)
        // A new click listener is set on each message because SendLinkClickListener keeps the
        // count it was built with.
        productSelectionView.sendLinkBtn.setOnClickListener(
            SendLinkClickListener(
                productSelectionView,
                size
            )
        )
        // A count of zero shows the disabled drawable, and any positive count shows the primary
        // one.
        productSelectionView.sendLinkBtn.setBackgroundResource(
            if (size > 0) R.drawable.cpl_btn_primary else R.drawable.cpl_btn_disabled
        )
    }

    override fun register() {

    }

    override fun unregister() {

    }

    override fun registerUI() {
        EventBus.register(
            "CPL_ON_PRODUCT_CHECK_CHANGE",
            productCheckListener,
            EventBus.Bus.UI_BUS
        )
    }

    override fun unregisterUI() {
        EventBus.unregister(
            "CPL_ON_PRODUCT_CHECK_CHANGE",
            productCheckListener,
            EventBus.Bus.UI_BUS
        )
    }
}
