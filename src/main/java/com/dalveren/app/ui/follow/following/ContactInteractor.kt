package com.dalveren.app.ui.follow.following

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.domain.interactor.GetContactInteractor
import com.dalveren.app.network.http.data.contact.GetContactRequest
import com.dalveren.app.util.EventBus

/**
 * The contact process of the friends feature: brings the user's contacts on the server up to
 * date. forceUpdateRelation fetches every contact again (and with it every follow relation)
 * instead of only what changed since the last sync.
 */
class ContactInteractor(
    eventBus: EventBus,
    private val getContactInteractor: GetContactInteractor
) : BaseInteractor(eventBus) {

    var forceUpdateRelation = false

    override fun getName(): String = "ContactInteractor"

    /** Runs the process on the background executor. */
    fun start() {
        submit(null)
    }

    override fun execute2(data: InteractorData?) {
        // A sync time of 0 asks for every contact since the beginning.
        getContactInteractor.request = if (forceUpdateRelation) {
            GetContactRequest.UpdatedContact(lastSyncTime = 0)
        } else {
            GetContactRequest.UpdatedContact()
        }
        getContactInteractor.execute()
    }
}
