package com.dalveren.app.sdk.modules

import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.sdk.modules.app.contact.ContactSyncListener

/**
 * Tracks SDK contact-sync requests and routes bus events to their listeners. Constructing it
 * registers on the bus, and it unregisters once no callbacks or pending forced-sync ids remain.
 */
class ContactSyncManager {
    val eventRegistrar: EventBusHandle = ContactEventRegistrar(this)

    // key: request Id of contact sync interaction
    // value: callback
    var contactCallbacks: MutableMap<String, ContactSyncListener> = HashMap()

    // key: group request id, value: its sub-request ids
    var contactIdsByGroup: MutableMap<String, List<String>> = HashMap()
    // key: sub-request id, value: its group request id
    var groupByContact: MutableMap<String, String> = HashMap()

    // this list is used for forced sync only
    // it stores the pending interactions, and the contact list in contact db
    // is only refreshed after all of them have finished
    val pendingRequests: MutableList<String> = ArrayList()

    init {
        eventRegistrar.register()
    }

    /**
     * Every removal checks for idleness, so removing the last callback unregisters all event
     * listeners.
     */
    fun removeCallback(requestId: String?): ContactSyncListener? {
        if (requestId == null) return null
        val callback = contactCallbacks.remove(requestId)
        unregisterIfIdle()
        return callback
    }

    /**
     * Each successful sub-request removes its id, and the group callback fires once the last one
     * has succeeded. The callback is then gone, so later sub-request results find none.
     */
    fun onSyncSuccess(exportId: String?) {
        val requestId = groupByContact.remove(exportId)
        if (requestId != null) {
            val contactIds = contactIdsByGroup[requestId]
            if (contactIds != null) {
                (contactIds as MutableList<String?>).remove(exportId)
                if (contactIds.isEmpty()) {
                    val callback = removeCallback(requestId)
                    callback?.onSyncContactSuccess()
                }
            }
        }
    }

    /**
     * Any sub-request failure fails the whole group. The callback fires once and all sibling ids
     * are unlinked, so their later results are ignored.
     */
    fun onSyncError(exportId: String?, errorMessage: String?) {
        val requestId = groupByContact.remove(exportId)
        if (requestId != null) {
            val callback = removeCallback(requestId)
            callback?.onSyncContactError(errorMessage)
            val contactIds = contactIdsByGroup.remove(requestId)
            if (contactIds != null) {
                for (contactId in contactIds) {
                    groupByContact.remove(contactId)
                }
            }
        }
    }

    /**
     * The friends list is refreshed only when the last pending id leaves. With an empty list it
     * returns early, so stray ids cause no refresh.
     */
    fun removePending(requestId: String?) {
        if (requestId == null || pendingRequests.isEmpty()) return
        pendingRequests.remove(requestId)
        if (pendingRequests.isEmpty()) {
            ShopeeApplication.get().component.friendsHelper().refresh()
        }
        unregisterIfIdle()
    }

    fun unregisterIfIdle() {
        if(contactCallbacks.isEmpty() && pendingRequests.isEmpty()) {
            eventRegistrar.unregister()
        }
    }
}
