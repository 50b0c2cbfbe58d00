/*
 * Passes seller action box bus events to SellerActionBoxPresenter's view. Seller probe results
 * update counts, and a read-all event opens a confirmation dialog. The network-bus listener and
 * the UI-bus listener are added separately, so register must pair with unregister and registerUI
 * with unregisterUI.
 */
package com.dalveren.app.ui.actionbox2.presenter

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.ui.actionbox2.ActionBoxView
import com.dalveren.app.ui.actionbox2.view.ReadAllDialogListener
import com.dalveren.es.R

class SellerEventHandler(private val presenter: SellerActionBoxPresenter) : EventBusHandle {
    private val sellerProbeContentLoadListener = object : EventBusListener {
        override fun onEvent(message: EventBusMessage) {
            // Every entry becomes one updateCount call, with its key as an Int and its value as
            // text. Entries are skipped when the view is not an ActionBoxView.
            val counterMap = message.data as Map<*, *>
            val view: Any? = presenter.view
            for ((key, value) in counterMap) {
                if (view is ActionBoxView) {
                    view.updateCount((key as Number).toInt(), value as String)
                }
            }
        }
    }

    private val readAllUpdatesListener = object : EventBusListener {
        override fun onEvent(message: EventBusMessage) {
            val ui: Any? = presenter.view
            // A null view, or one that is not an ActionBoxView, means no dialog opens. Otherwise a
            // ReadAllDialogListener bound to that view becomes the dialog's callback.
            ui?.let {
                (it as? ActionBoxView)?.let { actionBoxView ->
                    DialogUtils.createSimpleDialogWithCallback(actionBoxView.context,
                            0,
                            R.string.sp_label_read_all_shopee_updates,
                            R.string.sp_label_read_all_cancel,
                            R.string.sp_label_read_all_confirm,
                            ReadAllDialogListener(actionBoxView)
                    )
                }
            }
        }
    }

    override fun register() {
        EventBus.register("SELLER_ACTION_PROBE_CONTENT_LOAD", sellerProbeContentLoadListener, EventBus.Bus.NETWORK_BUS)
    }

    override fun registerUI() {
        EventBus.register("ON_SELLER_UPDATES_READ_ALL", readAllUpdatesListener, EventBus.Bus.UI_BUS)
    }

    override fun unregister() {
        EventBus.unregister("SELLER_ACTION_PROBE_CONTENT_LOAD", sellerProbeContentLoadListener, EventBus.Bus.NETWORK_BUS)
    }

    override fun unregisterUI() {
        EventBus.unregister("ON_SELLER_UPDATES_READ_ALL", readAllUpdatesListener, EventBus.Bus.UI_BUS)
    }
}
