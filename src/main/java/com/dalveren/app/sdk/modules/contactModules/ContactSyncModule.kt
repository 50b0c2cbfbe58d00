/*
 * Implements ContactModule by turning the two removal lists into plain key strings and handing
 * everything to FollowContactHelper.handleContacts, along with the stored GetContactInteractor and
 * EventBus. The constructor accepts DeviceStore, DataStore and UserInfo but keeps none of them.
 * Only the event bus, login store, P2P chat store and interactor are stored. The result of
 * selectContactsToSync is whatever the helper returns.
 */
package com.dalveren.app.sdk.modules.contactModules

import com.dalveren.core.datastore.DataStore
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.domain.interactor.GetContactInteractor
import com.dalveren.app.ui.follow.following.FollowContactHelper
import com.dalveren.app.util.EventBus
import com.dalveren.friendcommon.external.module.ContactMeta
import com.dalveren.friendcommon.external.module.ContactModule

class ContactSyncModule(
        mEventBus: EventBus,
        mDeviceStore: DeviceStore,
        mLoginStore: LoginStore,
        dataStore: DataStore?,
        userInfo: UserInfo?,
        mPChatStore: ChatP2PStore,

        interactor: GetContactInteractor?
) : ContactModule {
    var eventBus: EventBus = mEventBus

    var loginStore: LoginStore = mLoginStore

    private var pChatStore: ChatP2PStore = mPChatStore

    private var contactInteractor = interactor

    /**
     * phoneContact and emailContact pass through unchanged; only the two remove lists are reduced
     * to their keys.
     */
    override fun selectContactsToSync(
            phoneContact: ArrayList<ContactMeta?>,
            emailContact: MutableList<ContactMeta?>,
            numbersToRemove: MutableList<ContactMeta?>,
            emailsToRemove: MutableList<ContactMeta?>,
            requestId: String?,
            isForce: Boolean,
            bookType: Int
    ): MutableList<String> {
        val phonesStr = ArrayList<String>()
        // An empty list just skips the loop, but a null element inside it throws at the !! below,
        // so callers must not pass null entries.
        if (!numbersToRemove.isNullOrEmpty()) {
            for (phone in numbersToRemove) {
                phonesStr.add(phone!!.key)
            }
        }

        val emailStr = ArrayList<String>()
        if (!emailsToRemove.isNullOrEmpty()) {
            for (email in emailsToRemove) {
                emailStr.add(email!!.key)
            }
        }
        // The interactor is nullable from the constructor, and a null one is passed on as is.
        return FollowContactHelper.handleContacts(phoneContact, emailContact, phonesStr, emailStr,
                contactInteractor, bookType, isForce, requestId, eventBus)

    }

}
