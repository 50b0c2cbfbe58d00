/*
 * Drives an action box screen: it loads actions and unread counts through the injected
 * interactors, fetches notification ids page by page and per expanded group through
 * GetIdListRequest, and removes single activities over the notification API. Per-group expansion
 * lives in groupStates, which is handed to every actions load. The main event bus handle is
 * registered in onInit and released in onDestroy, the UI one in onResume and onStop, and onDestroy
 * also clears this type's counter.
 */
package com.dalveren.app.ui.actionbox2

import android.util.Pair
import android.view.View
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.dalveren.app.data.viewmodel.ActionContentInfo
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.domain.interactor.ClearActionsInteractor
import com.dalveren.app.domain.interactor.GetActionsInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.http.api.NotificationApi
import com.dalveren.app.network.processors.NotificationProcessor
import com.dalveren.app.network.request.RemoveActivityCallback
import com.dalveren.app.network.request.RemoveActivityRequest
import com.dalveren.app.network.request.action.GetIdListRequest
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderManager
import com.dalveren.app.ui.actionbox2.presenter.ActionBoxBasePresenter
import com.dalveren.protocol.action.RemoveActivity
import kotlin.jvm.internal.Ref

open class ActionBoxPresenter(
    val counter: ActionRequiredCounter,
    val getActionsInteractor: GetActionsInteractor,
    val clearActionsInteractor: ClearActionsInteractor,
    val notiFolderInteractor: GetNotiUnreadCountInteractor,
    val notiClearInteractor: GetNotiFoldersUnreadCountInteractor
) : ActionBoxBasePresenter() {

    var items: MutableList<ActionContentInfo>? = null
    @JvmField
    var page = 0
    var offset = 0
    @JvmField
    var actionType = 0

    /**
     * Keyed by group id; an entry is made the first time a group is expanded or collapsed and is
     * never removed here.
     */
    var groupStates = HashMap<Long, GroupState>()

    var baseEventHandler: EventBusHandle = ActionBoxBusListener(this)

    class GroupState {
        var actions: MutableList<ActionContentInfo>? = null
        var expanded: Boolean = false
    }

    override fun clearCounter() {
        counter.clear(actionType)
        refreshCounts()
        loadActions(newQuery = false)
    }

    override fun setPage(page: Int) {
        this.page = page
        // offset grows by 10 on every call whatever page is passed; the next loadActions asks for
        // offset + 10, so after two calls following onFirstLoad it asks for 30.
        offset += 10
        loadNotifications()
    }

    override fun removeActivity(id: Long, groupId: Long) {
        (view as ActionBoxView).progressView.show(null)
        val request = RemoveActivityRequest()
        NetworkRequestManager.getInstance().putRequest(request)
        request.actionId = id
        request.groupId = groupId
        request.scope = 1
        // Only the useV4 path sends anything; otherwise the request is reported failed at once
        // with an empty message.
        if (request.useV4) {
            val remActivity = RemoveActivity.Builder()
                .requestid(request.requestId.asString())
                .action_id(id)
                .groupid(groupId)
                .activity_id(0)
                .build()
            val processor = Ref.ObjectRef<NotificationProcessor>()
            // Uses the registered parser when it is a NotificationProcessor, else a new one.
            processor.element = NetworkCodec.getParser(96) as? NotificationProcessor ?: NotificationProcessor()
            val cb = RemoveActivityCallback(request, processor)
            val api: NotificationApi = request.apiProvider
            api.removeAction(remActivity).enqueue(cb)
        } else {
            RemoveActivityRequest.notifyFailure(request, NotificationProcessor(), "")
        }
    }

    override fun setGroupExpanded(info: ActionContentInfo?, expanded: Boolean) {
        if (info == null) {
            return
        }
        // A known group only has its flag changed; a new group also has its cached actions cleared
        // through the interactor, which happens once per group id.
        if (groupStates.containsKey(info.groupId)) {
            groupStates[info.groupId]!!.expanded = expanded
        } else {
            val groupState = GroupState()
            groupState.expanded = expanded
            groupStates[info.groupId] = groupState
            clearActionsInteractor.clearGroup(info.groupId)
        }
        // Only expanding fetches the group's ids; collapsing just records the flag.
        if (expanded) {
            val request = GetIdListRequest()
            NetworkRequestManager.getInstance().putRequest(request)
            request.requestByGroup(info.groupId, actionType)
        }
    }

    open fun resetCounter() {
        counter.clear(actionType)
        refreshCounts()
    }

    override fun removeItem(itemId: Long) {
        counter.remove(itemId, actionType)
        refreshCounts()
    }

    override fun reloadActions() {
        loadActions(newQuery = false)
    }

    override fun setActionType(actionType: Int) {
        // 0 means unset: the first non-zero type sticks and later calls are ignored.
        if (this.actionType == 0) {
            this.actionType = actionType
        }
    }

    open fun loadActions(newQuery: Boolean) {
        val type = actionType
        getActionsInteractor.execute(
            GetActionsInteractor.Params(
                type,
                groupStates,
                offset + 10,
                newQuery
            )
        )
    }

    override fun onFirstLoad() {
        // Starting from an empty list and a zero offset makes loadNotifications below use cursor
        // 0; only this load passes newQuery = true.
        items = ArrayList()
        offset = 0
        refreshCounts()
        loadActions(newQuery = true)
        loadNotifications()

        (view as ActionBoxView).progressWheel.visibility = View.VISIBLE
    }

    fun refreshCounts() {
        notiFolderInteractor.execute()
        notiClearInteractor.execute()
    }

    open fun onRefresh() {
        view.showLoading()
        loadActions(newQuery = false)
    }

    open fun onGroupUpdated(pair: Pair<Long, Int>) {
        val actionType = pair.second
        val groupId = pair.first
        // Events for other action types are ignored.
        if (this.actionType == actionType) {
            view.showLoading()
            loadActions(newQuery = false)
        }
    }

    open fun registerBus() {
        baseEventHandler.register()
    }

    open fun registerUiBus() {
        baseEventHandler.registerUI()
    }

    open fun loadNotifications() {
        val folder = NotiFolderManager.findByType(actionType)
        if (folder != null) {
            var index: Long = 0
            // The cursor is the id of the last loaded item, or 0 when items is null or empty; each
            // request asks for 10 ids, and nothing is sent when no folder matches the action type.
            if (!DialogUtils.isListEmpty(items)) {
                index = items!![items!!.size - 1].id
            }
            val request = GetIdListRequest()
            NetworkRequestManager.getInstance().putRequest(request)
            request.requestByCursor(index, 10, folder.folderType)
        }
    }

    override fun onDestroy() {
        unregisterBus()
        resetCounter()
    }

    open fun unregisterBus() {
        baseEventHandler.unregister()
    }

    override fun onStop() {
        unregisterUiBus()
    }

    open fun unregisterUiBus() {
        baseEventHandler.unregisterUI()
    }

    /**
     * The main bus spans init (before the box's first load) to onDestroy, while the UI bus spans
     * onResume to onStop.
     */
    override fun onInit() {
        registerBus()
    }

    override fun onResume() {
        registerUiBus()
    }
}
