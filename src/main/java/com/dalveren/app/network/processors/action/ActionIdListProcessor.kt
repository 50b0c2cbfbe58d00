/*
 * Parses action id list packets and hands them to a handler taken from the application component.
 * The handler compares each listed action with locally stored content and, based on the
 * originating GetIdListRequest, updates probe ids, a category's cached id list or a saved action
 * group. Actions whose content is missing or whose createTime differs are fetched through a
 * GetContentRequest. When none need fetching, an update event for the group or the list is posted
 * instead. A non-zero error code, or an error reaching onMessage, sends ACTION_LIST_LOAD_FAIL on
 * the network bus.
 */
package com.dalveren.app.network.processors.action

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger
import com.j256.ormlite.dao.Dao
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ActionGroupStore
import com.dalveren.app.data.store.AbTestStore
import com.dalveren.app.data.store.ActionContentStore
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache
import com.dalveren.app.database.orm.bean.DBActionGroup
import com.dalveren.app.database.orm.dao.SaveActionGroupsTask
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.compat.ProtoParser
import com.dalveren.app.network.processors.BaseProcessor
import com.dalveren.app.network.request.action.GetContentRequest
import com.dalveren.app.network.request.action.GetIdListRequest
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.util.EventBus
import com.dalveren.app.web.WebRegister
import com.dalveren.protocol.action.ResponseActionIdList
import com.dalveren.protocol.shop.SimpleAction
import java.util.Collections

open class ActionIdListProcessor : BaseProcessor(), ProtoParser<ResponseActionIdList> {

    /**
     * Returns the request id paired with the parsed message and, unlike onPacket, neither cancels
     * a request nor runs the handler.
     */
    override fun parse(bytes: ByteArray): Pair<String, ResponseActionIdList?> {
        val response = NetworkCodec.wire.parseFrom(bytes, 0, bytes.size, ResponseActionIdList::class.java)
        return Pair(response.requestid, response)
    }

    override fun onPacket(data: ByteArray, length: Int) {
        val response = NetworkCodec.wire.parseFrom(data, 0, length, ResponseActionIdList::class.java)
        // cancelRequest gets the response's request id before handling, and the handler later
        // looks up the same id in NetworkRequestManager.
        cancelRequest(response.requestid)
        handler.handleResponse(response)
    }

    override fun onMessage(errorMessage: String?) {
        handler.fail()
    }

    /**
     * Resolved on every access, so each packet uses whatever handler the component provides at
     * that moment.
     */
    val handler: ActionIdListHandler
        get() = ShopeeApplication.get().component.actionIdListHandler

    override fun cmdId(): Int {
        return 18
    }

    open class ActionIdListHandler constructor(val eventBus: EventBus,
                                               val actionIdStore: AbTestStore,
                                               val groupStore: ActionGroupStore,
                                               val actionStore: ActionContentStore,
                                               val actionRequiredCounter: ActionRequiredCounter,
                                               val actionRequiredDeleteCache: ActionRequiredDeleteCache) {

        open fun handleResponse(response: ResponseActionIdList) {
            if (response.errcode.toInt() != 0) {
                fail(response)
                return
            }
            // actionWithoutContent collects the ids that need a content fetch, while actionList
            // keeps every listed id in response order. actionList is nullable because it is set to
            // null further down when the request has no cursor.
            val actionWithoutContent: MutableList<Long> = ArrayList()
            var actionList: MutableList<Long>? = ArrayList()
            for (action: SimpleAction in
                    response.simple_action_list ?: ArrayList<SimpleAction>()) {
                val content = actionStore
                        .getActionContent(action.action_id)
                if (content == null || content.createTime != action.createtime.toInt()) {
                    // need to fetch
                    actionWithoutContent.add(action.action_id)
                }
                actionList?.add(action.action_id)
            }
            // Only a GetIdListRequest drives the rest; for an unknown request id or another
            // request type nothing further happens and no event is posted.
            val req = NetworkRequestManager.getInstance().removeRequest(response.requestid)
            if (req is GetIdListRequest) {
                var actionCate = req.actionCate
                if (!req.hasCursor()) {
                    // A first page with no cursor, lastActionId 0 and no group clears the
                    // category's stored ids, which the non-group branch below then refills from
                    // this response.
                    if (req.lastActionId == 0L && req.groupId == 0L) {
                        val probeActionIds = actionIdStore.actionListMap[actionCate]
                        probeActionIds?.clear()
                    }
                    if (req.groupId != 0L) {
                        // For a group, the full id list is stored as JSON on a DBActionGroup and
                        // saved through an ORM batch task; a save failure is only logged and
                        // handling continues.
                        val group = DBActionGroup()
                        group.setGroupId(req.groupId)
                        group.setActionIds(WebRegister.helper.toJson(actionList))
                        val groups = Collections.singletonList(group)
                        if (groups.size > 0) {
                            val actionGroupDao = groupStore.actionGroupDao
                            try {
                                val dao: Dao<DBActionGroup, Long> = actionGroupDao.dao
                                dao.callBatchTasks(SaveActionGroupsTask(actionGroupDao, groups, dao))
                            } catch (e: Exception) {
                                AppLogger.error(e)
                            }
                        }
                    } else {
                        // Otherwise new ids are appended to the category's cached list, skipping
                        // duplicates and keeping the existing order; for example, cached [5, 7]
                        // with response [7, 9] becomes [5, 7, 9].
                        val cache = actionIdStore.actionListMap[actionCate]
                        if (cache != null) {
                            val cachedIds = cache.get()
                            for (id: Long in actionList ?: ArrayList()) {
                                if (!cachedIds.contains(id)) {
                                    cachedIds.add(id)
                                }
                            }
                            cache.set(cachedIds)
                        }
                    }
                } else {
                    // With a cursor, the first listed id becomes the category's next probe, or -1
                    // when the list is empty.
                    val nextActionId: Long = if (DialogUtils.isListEmpty(actionList)) -1L else actionList?.get(0)!!
                    actionIdStore.putProbe(actionCate, nextActionId)
                    // An empty cursor page that is also the first page (lastActionId 0) clears the
                    // category's required-action count, unless the delete cache marks the group as
                    // deleted.
                    if (nextActionId == -1L && req.lastActionId == 0L && !actionRequiredDeleteCache.getGroupDeleted(req.groupId)) {
                        actionRequiredCounter.clear(actionCate)
                    }
                }
                if (!DialogUtils.isListEmpty(actionWithoutContent)) {
                    var groupId = req.groupId
                    var cursor = req.hasCursor()
                    // without a cursor the request carries no list and no category
                    var requestCate = actionCate
                    if (!cursor) {
                        actionList = null
                        requestCate = -1
                    }
                    val getContentRequest = GetContentRequest(actionList ?: ArrayList(), groupId, requestCate, cursor)
                    // Create times are attached keyed by action id, and listCate keeps the real
                    // category even when requestCate was reset to -1.
                    getContentRequest.createTimes = response.simple_action_list.associate { it.action_id to it.createtime }
                    getContentRequest.listCate = actionCate
                    getContentRequest.prepare()
                    // Only the ids lacking up-to-date content are fetched, even though actionList
                    // may carry every listed id.
                    getContentRequest.fetchContent(actionWithoutContent)
                }
                // no need to fetch, update ui directly
                if (DialogUtils.isListEmpty(actionWithoutContent)) {
                    // The group event carries the request's group id, while the list event carries
                    // its lastActionId paired with the category.
                    if (req.hasGroupId()) {
                        val ebus = eventBus.bus().actionGroupUpdated
                        ebus.data = req.groupId
                        ebus.post()
                    } else {
                        val ebus = eventBus.bus().actionListUpdated
                        ebus.data = Pair(req.lastActionId, actionCate)
                        ebus.post()
                    }
                }
            }
        }

        fun fail(respone: ResponseActionIdList? = null) {
            // Without a response, as when called from onMessage, the event carries -100; otherwise
            // it carries the response's errcode.
            com.ixtefen.android.appkit.eventbus.EventBus.sendEvent("ACTION_LIST_LOAD_FAIL", EventBusMessage(respone?.errcode
                    ?: -100), com.ixtefen.android.appkit.eventbus.EventBus.Bus.NETWORK_BUS)
        }
    }
}
