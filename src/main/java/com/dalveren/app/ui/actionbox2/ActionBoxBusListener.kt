package com.dalveren.app.ui.actionbox2

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.data.viewmodel.ActionContentInfo

/**
 * The box presenter's bus listeners. While the presenter runs, a loaded list of its box's actions
 * (ACTION_LIST_LOCAL_LOAD: box type, actions) is shown in its view, and a category whose actions
 * were stored (ACTION_LIST_UPDATED: first action id, category) goes to the presenter, which loads
 * its box again; while the page is in front, an updated group (one was removed from or changed)
 * loads the box again.
 */
class ActionBoxBusListener(private val presenter: ActionBoxPresenter) : EventBusHandle {

    private val actionListListener = object : EventBusListener {
        override fun onEvent(message: EventBusMessage) {
            val result = message.data as? Pair<*, *> ?: return
            // Lists of other boxes are ignored.
            if (result.first != presenter.actionType) {
                return
            }
            @Suppress("UNCHECKED_CAST")
            val actions = result.second as List<ActionContentInfo>
            presenter.items = actions.toMutableList()
            val view = presenter.view ?: return
            view.hideProgress()
            val task = view.updateTask
            task.items = actions
            // One rebuild is queued at a time; it takes the latest list when it runs.
            if (!task.scheduled) {
                task.scheduled = true
                view.post(task)
            }
        }
    }

    private val listUpdatedListener = object : EventBusListener {
        override fun onEvent(message: EventBusMessage) {
            @Suppress("UNCHECKED_CAST")
            presenter.onGroupUpdated(message.data as android.util.Pair<Long, Int>)
        }
    }

    private val groupUpdatedListener = object : EventBusListener {
        override fun onEvent(message: EventBusMessage) {
            presenter.reloadActions()
        }
    }

    override fun register() {
        EventBus.register("ACTION_LIST_LOCAL_LOAD", actionListListener, EventBus.Bus.NETWORK_BUS)
        EventBus.register("ACTION_LIST_UPDATED", listUpdatedListener, EventBus.Bus.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("ACTION_LIST_LOCAL_LOAD", actionListListener, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("ACTION_LIST_UPDATED", listUpdatedListener, EventBus.Bus.NETWORK_BUS)
    }

    override fun registerUI() {
        EventBus.register("ACTION_GROUP_UPDATED", groupUpdatedListener, EventBus.Bus.NETWORK_BUS)
    }

    override fun unregisterUI() {
        EventBus.unregister("ACTION_GROUP_UPDATED", groupUpdatedListener, EventBus.Bus.NETWORK_BUS)
    }
}
