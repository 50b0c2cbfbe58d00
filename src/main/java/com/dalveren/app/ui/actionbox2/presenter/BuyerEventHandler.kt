/*
 * Listens on the event bus for buyer action box events and passes them to BuyerActionBoxPresenter
 * and its view. A saved activity list can trigger a refresh, probe results and local activity
 * probes update counts, and a read-all event opens a confirmation dialog. Network-bus listeners
 * and the UI-bus listener are added and removed separately, so register must pair with unregister
 * and registerUI with unregisterUI.
 */
package com.dalveren.app.ui.actionbox2.presenter

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.data.viewmodel.ActivityItemInfo
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.ui.actionbox2.ActionBoxView
import com.dalveren.app.ui.actionbox2.view.ReadAllDialogListener
import com.dalveren.es.R

class BuyerEventHandler(private val presenter: BuyerActionBoxPresenter) : EventBusHandle {
    private val activityListSavedListener = object : EventBusListener {
        override fun onEvent(message: EventBusMessage) {
            // Only group id -1 triggers a refresh; saves for any other group are ignored here.
            val groupId = message.data as Int
            if (groupId == -1) {
                presenter.requestRefresh()
            }
        }
    }

    private val probeContentLoadListener = object : EventBusListener {
        override fun onEvent(message: EventBusMessage) {
            // Each entry becomes one updateCount call, with its numeric key turned into an Int and
            // its value used as text. For example, an entry of 3 to "5" calls updateCount(3, "5").
            // Entries are skipped when the presenter has no ActionBoxView.
            val counterMap = message.data as Map<*, *>
            val view: Any? = presenter.view
            for ((key, value) in counterMap) {
                if (view is ActionBoxView) {
                    view.updateCount((key as Number).toInt(), value as String)
                }
            }
        }
    }

    private val activityListLocalProbeListener = object : EventBusListener {
        override fun onEvent(message: EventBusMessage) {
            val messageList = message.data as MutableList<ActivityItemInfo>
            // A list that DialogUtils.isListEmpty reports as empty leaves the counts untouched.
            // Otherwise only the first item's wrapped message is used.
            if (DialogUtils.isListEmpty(messageList)) {
                return
            }
            val initMsg = messageList[0].wrapMsg()
            val view: Any? = presenter.view
            if (view is ActionBoxView) {
                // Writes to the same slot 3 that a probe map entry with key 3 would update, so
                // whichever event arrives last wins.
                view.updateCount(3, initMsg)
            }
        }

    }

    private val readAllListener = object : EventBusListener {
        override fun onEvent(message: EventBusMessage) {
            val ui: Any? = presenter.view
            // The dialog opens only when the view is present and is an ActionBoxView. Its callback
            // is a ReadAllDialogListener bound to that view.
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
        EventBus.register("ACTIVITY_LIST_SAVED", activityListSavedListener, EventBus.Bus.NETWORK_BUS)
        EventBus.register("ACTION_PROBE_CONTENT_LOAD", probeContentLoadListener, EventBus.Bus.NETWORK_BUS)
        EventBus.register("ACTIVITY_LIST_LOCAL_PROBE",activityListLocalProbeListener,EventBus.Bus.NETWORK_BUS)
    }

    override fun registerUI() {
        EventBus.register("ON_BUYER_ORDER_READ_ALL", readAllListener, EventBus.Bus.UI_BUS)
    }

    override fun unregister() {
        EventBus.unregister("ACTIVITY_LIST_SAVED", activityListSavedListener, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("ACTION_PROBE_CONTENT_LOAD", probeContentLoadListener, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("ACTIVITY_LIST_LOCAL_PROBE",activityListLocalProbeListener,EventBus.Bus.NETWORK_BUS)
    }

    override fun unregisterUI() {
        EventBus.unregister("ON_BUYER_ORDER_READ_ALL", readAllListener, EventBus.Bus.UI_BUS)
    }
}
