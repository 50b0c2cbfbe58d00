/*
 * Routes contact-sync outcomes to the ContactSyncListener registered for a parent request. Each
 * reporting path removes the listener before calling it, so a listener hears at most one result.
 * When a start event arrives for a request that already has a listener, its sub-request ids are
 * mapped in both directions, so per-batch results reported by sub-request id can find their
 * parent. A separate list holds the sub-request ids of a forced relation update.
 * FriendRelationUpdateService.process runs once the last of these has reported by success,
 * no-friends or batch error.
 */
package com.dalveren.friends

import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.dalveren.app.network.processors.data.ResponseDetailData
import com.dalveren.app.sdk.modules.contactModules.ContactSyncModule
import com.dalveren.app.util.friends.ContactResultInfo
import com.dalveren.friends.relation.phone_contact_relation.service.FriendRelationUpdateService
import com.dalveren.friendcommon.external.module.FriendModuleHolder
import com.dalveren.sdk.modules.app.contact.ContactSyncListener
import com.dalveren.sz.bizcommon.logger.BizLogger

object ContactFriendEventHandler {

    /**
     * Parent request id to listener; only addListener fills it.
     */
    private var listenerMap: MutableMap<String, ContactSyncListener> = HashMap()

    private var requestMap: MutableMap<String, List<String>> = HashMap()

    private var reverseRequestMap: MutableMap<String, String> = HashMap()

    private val requestForceUpdateRelation = mutableListOf<String>()

    /**
     * One failing sub-request fails the whole parent: its listener gets the error and every
     * mapping of that parent is dropped. Later reports from its other sub-requests then find no
     * parent and return.
     */
    private fun onSubRequestError(subRequestId: String?, errorMsg: String?) {
        val requestId = reverseRequestMap.remove(subRequestId)
        if (requestId == null) {
            return
        }
        val listener = removeListener(requestId)
        listener?.onSyncContactError(errorMsg)
        val subRequestIds = requestMap.remove(requestId)
        subRequestIds?.forEach {
            reverseRequestMap.remove(it)
        }
    }

    /**
     * Each sub-request success removes its id, and the listener is told once the last one has
     * succeeded.
     */
    private fun onSubRequestSuccess(subRequestId: String?) {
        val requestId = reverseRequestMap.remove(subRequestId)
        if (requestId == null) {
            return
        }
        val subRequestIds = requestMap[requestId] ?: return
        @Suppress("UNCHECKED_CAST")
        (subRequestIds as MutableList<String?>).remove(subRequestId)
        // Example: with sub-requests [a, b], a success for a leaves [b], then b empties the list
        // and fires onSyncContactSuccess.
        if (subRequestIds.isEmpty()) {
            val listener = removeListener(requestId)
            listener?.onSyncContactSuccess()
        }
    }

    private fun removeListener(requestId: String?): ContactSyncListener? {
        return if (requestId != null) {
            listenerMap.remove(requestId)
        } else {
            null
        }
    }

    fun addListener(requestId: String, listener: ContactSyncListener?) {
        if (listener == null) {
            return
        }
        listenerMap[requestId] = listener
    }

    fun handleForceUpdateRelation(requestId: String?) {
        if (requestId == null) {
            return
        }
        // Ids that arrive while no forced update is pending are ignored. Example: with [x, y]
        // pending, x leaves [y], and y empties the list and runs process once.
        if (requestForceUpdateRelation.isEmpty()) {
            return
        }
        requestForceUpdateRelation.remove(requestId)
        if (requestForceUpdateRelation.isEmpty()) {
            FriendRelationUpdateService.process()
        }
    }

    /**
     * Completes the parent directly without touching the sub-request maps; the error-level log
     * fires whenever a listener was still registered.
     */
    fun onGetContactInteractorDone(requestId: String?) {
        val listener = removeListener(requestId)
        if (listener != null) {
            BizLogger.logError(
                "DecoupleFriend",
                "onGetContactInteractorDone listener is not null, call onSyncContactSuccess, and requestId:$requestId"
            )
        }
        listener?.onSyncContactSuccess()
    }

    fun onGetContactInteractorError(requestId: String?, msg: String) {
        val listener = removeListener(requestId)
        if (listener != null) {
            BizLogger.logError(
                "DecoupleFriend",
                "onGetContactInteractorDone listener is not null, call onSyncContactError, and requestId:$requestId"
            )
        }
        listener?.onSyncContactError(msg)
        val eventBusEvent: EventBusEvent<Any> =
            (FriendModuleHolder.sharedStore.contactModule as ContactSyncModule).eventBus.events().getContactInteractorErrorEvent
        eventBusEvent.data = ResponseDetailData(
            1,
            msg,
            ContactResultInfo(requestId, 0, false)
        )
        eventBusEvent.post()
    }

    /**
     * A no-friends response counts as a sub-request success, while a plain success response only
     * advances the forced-update list.
     */
    fun onResponseContactNoFriends(requestId: String?) {
        onSubRequestSuccess(requestId)
        handleForceUpdateRelation(requestId)
    }

    fun onResponseContactSuccess(requestId: String?) {
        handleForceUpdateRelation(requestId)
    }

    fun onStartUpdatingContacts(event: UpdateContactsStartEvent) {
        // A new forced update replaces any forced set that is still pending rather than merging
        // with it.
        if (event.isForceUpdateRelation && event.subRequestIds.isNotEmpty()) {
            requestForceUpdateRelation.clear()
            requestForceUpdateRelation.addAll(event.subRequestIds)
        }
        if (event.requestId == null) {
            return
        }
        // Sub-requests are tracked only for ids already registered through addListener.
        if (listenerMap.containsKey(event.requestId)) {
            requestMap[event.requestId] = event.subRequestIds
            event.subRequestIds.forEach {
                reverseRequestMap[it] = event.requestId
            }
        }

    }

    fun onUpdateContactsBatchError(subRequestId: String?, errorMsg: String?) {
        onSubRequestError(subRequestId, errorMsg)
        handleForceUpdateRelation(subRequestId)
    }

    /**
     * A listener under this id means a parent request has finished; otherwise the id is treated as
     * a sub-request.
     */
    fun onUpdateFriendsSuccess(requestId: String?) {
        val listener = removeListener(requestId)
        listener?.onSyncContactSuccess()
        if (listener == null) {
            onSubRequestSuccess(requestId)
        }
    }

}
