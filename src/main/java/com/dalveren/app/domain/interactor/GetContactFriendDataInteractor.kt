/*
 * Looks up a contact by contactId through FriendsManager and publishes it on the
 * contactFriendDataLoaded event. contactId must be set before execute runs.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.util.EventBus
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.friendcommon.phonecontact.db.bean.Contact

class GetContactFriendDataInteractor(
    private val dataEventBus: EventBus,
) : BaseInteractor(dataEventBus) {

    /**
     * While this is null, execute does nothing and posts no event.
     */
    var contactId: Int? = null

    override fun getName() = "GetContactFriendDataInteractor"

    override fun execute() {
        contactId?.let {
            val contact: Contact? = FriendsManager.getContact2(it)

            // When no contact is found nothing is posted, so listeners see the same silence as
            // when no lookup ran.
            contact?.let {
                val data = dataEventBus.getEvents()
                data.contactFriendDataLoaded.data = contact
                data.contactFriendDataLoaded.post()
            }
        }
    }

}
