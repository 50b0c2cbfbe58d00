package com.dalveren.app.ui.follow.following

import com.dalveren.app.domain.interactor.GetContactInteractor
import com.dalveren.app.network.http.data.contact.GetContactRequest
import com.dalveren.app.util.EventBus
import com.dalveren.friendcommon.external.module.ContactMeta

/**
 * Chooses the address-book entries to sync with the server and refreshes the contact list of that
 * book (phone or email, bookType) afterwards.
 */
object FollowContactHelper {

    /**
     * The keys (numbers, addresses) of the book's contacts, less those removed from the device
     * since the last sync. The server's list of the book is fetched again whenever something is
     * to be synced or removed, or when isForce asks for it.
     */
    @JvmStatic
    fun handleContacts(
        phoneContacts: List<ContactMeta?>,
        emailContacts: List<ContactMeta?>,
        phonesToRemove: List<String>,
        emailsToRemove: List<String>,
        interactor: GetContactInteractor?,
        bookType: Int,
        isForce: Boolean,
        requestId: String?,
        eventBus: EventBus
    ): MutableList<String> {
        val keys = ArrayList<String>()
        for (contact in phoneContacts) {
            if (contact != null && contact.key !in phonesToRemove) {
                keys.add(contact.key)
            }
        }
        for (contact in emailContacts) {
            if (contact != null && contact.key !in emailsToRemove) {
                keys.add(contact.key)
            }
        }
        val changed = keys.isNotEmpty() || phonesToRemove.isNotEmpty() || emailsToRemove.isNotEmpty()
        if (interactor != null && (isForce || changed)) {
            interactor.request = GetContactRequest.UpdatedContact(listType = bookType)
            interactor.submit(null)
        }
        return keys
    }
}
