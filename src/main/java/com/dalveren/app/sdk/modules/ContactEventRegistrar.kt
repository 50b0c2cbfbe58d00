/*
 * Turns network-bus events about contact sync into calls on one ContactSyncManager, which holds
 * all the state. A sync is tracked either as a single request, whose callback is found by its
 * request id, or as a group whose sub-request ids are linked in when UPDATE_CONTACTS_START
 * arrives. Results for sub-requests then go to onSyncSuccess or onSyncError. Forced syncs also
 * fill pendingRequests, which the RESPONSE_CONTACT_SUCCESS and RESPONSE_CONTACT_ERROR listeners
 * drain. register() must run before any event is handled.
 */
package com.dalveren.app.sdk.modules

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.Bus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.processors.data.ResponseDetailData
import com.dalveren.app.util.friends.ContactResultInfo
import com.dalveren.app.util.friends.UpdateContactsStartEvent

/**
 * Listeners are kept as fields so that unregister() removes the same instances that register()
 * added.
 */
class ContactEventRegistrar(val manager: ContactSyncManager) : EventBusHandle {
    // response error of a sub-contact interaction
    val responseErrorListener = object: EventBusListener {
        override fun onEvent(message: EventBusMessage) {
            // The cast throws if the payload is not a ResponseDetailData; a missing
            // ContactResultInfo gives a null id, which matches no group.
            val data: ResponseDetailData<*> = message.data as ResponseDetailData<*>
            val contactInfo: ContactResultInfo? = data.data as ContactResultInfo?
            val exportId: String? = contactInfo?.requestId
            val errorMessage: String? = data.errorMessage
            manager.onSyncError(exportId, errorMessage)
        }
    }

    // response success of a sub-contact interaction
    val responseSuccessListener = object: EventBusListener {
        override fun onEvent(message: EventBusMessage) {
            val info = message.data as ContactResultInfo
            // Removes the id from the forced-sync list; once that list is empty, the friends list
            // is refreshed.
            manager.removePending(info.requestId)
        }
    }

    // response error of a sub-contact interaction
    val responseErrorCleanupListener = object: EventBusListener {
        // Runs next to responseErrorListener on the same event, so one error both fails its group
        // and clears the id from the forced-sync list.
        override fun onEvent(message: EventBusMessage) {
            val data: ResponseDetailData<*> = message.data as ResponseDetailData<*>
            val contactInfo: ContactResultInfo? = data.data as ContactResultInfo?
            val exportId: String? = contactInfo?.requestId
            manager.removePending(exportId)
        }
    }

    // interactor update success
    // force update relation: refresh contact list in contact db
    val interactorDoneListener = object: EventBusListener {
        override fun onEvent(message: EventBusMessage) {
            val result: ContactResultInfo = message.data as ContactResultInfo
            // A forced update refreshes the friends list at once, apart from any refresh that
            // pendingRequests triggers later.
            if (result.isForceUpdateRelation) {
                ShopeeApplication.get().component.friendsHelper().refresh()
            }
            // Only a request that still has a callback is told; removing the callback may
            // unregister all listeners if nothing else is waiting.
            val callback = manager.removeCallback(result.requestId)
            callback?.onSyncContactSuccess()
        }
    }

    // receive pending contact sync interaction
    // only on sync contact via spdk
    val startListener = object: EventBusListener {
        override fun onEvent(message: EventBusMessage) {
            val data: UpdateContactsStartEvent = message.data as UpdateContactsStartEvent
            // Replaces the whole pending list with this group's ids rather than adding to it.
            if (data.isForceUpdateRelation && data.subRequestIds.isNotEmpty()) {
                manager.pendingRequests.clear()
                manager.pendingRequests.addAll(data.subRequestIds)
            }

            val groupId: String? = data.requestId
            // Groups are linked only when a callback is waiting for them, e.g. group g with ids
            // [a, b] maps g to [a, b] and maps both a and b to g. Sub-results of untracked groups
            // find nothing.
            if (groupId != null && manager.contactCallbacks.containsKey(groupId)) {
                // The list is stored as given; onSyncSuccess later casts it to MutableList and
                // removes ids from it, so it has to be mutable.
                manager.contactIdsByGroup.put(groupId, data.subRequestIds)

                for (subRequestId in data.subRequestIds) {
                    manager.groupByContact.put(subRequestId, groupId)
                }
            }
        }
    }

    // interactor has error
    val interactorErrorListener = object: EventBusListener {
        override fun onEvent(message: EventBusMessage) {
            val data = message.data as ResponseDetailData<*>
            val result: ContactResultInfo? = data.data as ContactResultInfo?
            val callback = manager.removeCallback(result?.requestId)
            callback?.onSyncContactError(data.errorMessage)
        }
    }

    // no sub-contacts => whole group sync is done successfully
    val noFriendsListener = object: EventBusListener {
        override fun onEvent(message: EventBusMessage) {
            // The payload here is the bare request id, not a ContactResultInfo.
            val exportId: String? = message.data as String?
            manager.onSyncSuccess(exportId)
        }
    }

    // friends update failed: notify the group callback,
    // or handle the id as a sub-request of a group
    val friendsErrorListener = object: EventBusListener {
        override fun onEvent(message: EventBusMessage) {
            val data = message.data as ResponseDetailData<*>
            val requestId = data.data as String?
            val callback = manager.removeCallback(requestId)
            if (callback != null) {
                callback.onSyncContactError(data.errorMessage)
            } else {
                // onSyncError fails the whole group and forgets all of its sub-ids, so later
                // results for its other sub-requests find nothing.
                manager.onSyncError(data.data as String?, data.errorMessage)
            }
        }
    }

    // friends update succeeded: notify the group callback,
    // or handle the id as a sub-request of a group
    val friendsSuccessListener = object: EventBusListener {
        override fun onEvent(message: EventBusMessage) {
            val exportId: String? = message.data as String?
            val callback = manager.removeCallback(exportId)
            if (callback != null) {
                callback.onSyncContactSuccess()
            } else {
                // Example: for group g with [a, b], success for a leaves [b]; success for b
                // empties the list and g's callback gets onSyncContactSuccess.
                manager.onSyncSuccess(exportId)
            }
        }
    }

    /**
     * RESPONSE_CONTACT_ERROR gets two listeners, one that fails the group and one that clears the
     * pending id; both are needed for a failed sub-request.
     */
    override fun register() {
        EventBus.register("GET_CONTACT_INTERACTOR_ERROR", interactorErrorListener, EventBus.Bus.NETWORK_BUS)
        EventBus.register("GET_CONTACT_INTERACTOR_DONE", interactorDoneListener, EventBus.Bus.NETWORK_BUS)
        EventBus.register("UPDATE_CONTACTS_START", startListener, Bus.NETWORK_BUS)
        EventBus.register("RESPONSE_CONTACT_ERROR", responseErrorListener, Bus.NETWORK_BUS)
        EventBus.register("RESPONSE_CONTACT_NO_FRIENDS", noFriendsListener, Bus.NETWORK_BUS)
        EventBus.register("UPDATE_FRIENDS_ERROR", friendsErrorListener, Bus.NETWORK_BUS)
        EventBus.register("UPDATE_FRIENDS_SUCCESS", friendsSuccessListener, Bus.NETWORK_BUS)
        EventBus.register("RESPONSE_CONTACT_SUCCESS", responseSuccessListener, Bus.NETWORK_BUS)
        EventBus.register("RESPONSE_CONTACT_ERROR", responseErrorCleanupListener, Bus.NETWORK_BUS)
    }

    /**
     * Mirrors register(); ContactSyncManager calls this once no callbacks and no pending ids
     * remain.
     */
    override fun unregister() {
        EventBus.unregister("GET_CONTACT_INTERACTOR_ERROR", interactorErrorListener, Bus.NETWORK_BUS)
        EventBus.unregister("GET_CONTACT_INTERACTOR_DONE", interactorDoneListener, Bus.NETWORK_BUS)
        EventBus.unregister("UPDATE_CONTACTS_START", startListener, Bus.NETWORK_BUS)
        EventBus.unregister("RESPONSE_CONTACT_ERROR", responseErrorListener, Bus.NETWORK_BUS)
        EventBus.unregister("RESPONSE_CONTACT_NO_FRIENDS", noFriendsListener, Bus.NETWORK_BUS)
        EventBus.unregister("UPDATE_FRIENDS_ERROR", friendsErrorListener, Bus.NETWORK_BUS)
        EventBus.unregister("UPDATE_FRIENDS_SUCCESS", friendsSuccessListener, Bus.NETWORK_BUS)
        EventBus.unregister("RESPONSE_CONTACT_SUCCESS", responseSuccessListener, Bus.NETWORK_BUS)
        EventBus.unregister("RESPONSE_CONTACT_ERROR", responseErrorCleanupListener, Bus.NETWORK_BUS)
    }

    /**
     * There are no UI-bound listeners; the empty bodies only satisfy EventBusHandle.
     */
    override fun registerUI() {

    }

    override fun unregisterUI() {

    }
}
