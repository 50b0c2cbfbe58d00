package com.dalveren.friends.bridge

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.ContactsContract
import com.dalveren.friendcommon.bridge.bean.AddContactRequest
import com.dalveren.friendcommon.bridge.bean.AddContactResponse
import com.dalveren.friendcommon.bridge.bean.GetShopeeFriendListRequest
import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.SyncShopeeFriendsRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateFriendPrivacyRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.BlockFriendsRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.DeleteFriendRequest
import com.dalveren.friends.ResultListener
import com.dalveren.friends.bridge.bean.GetFBContactListRequest
import com.dalveren.friends.bridge.bean.GetNewFriendsResponse
import com.dalveren.friends.bridge.bean.SyncContactRequest
import com.dalveren.friends.fbcontact.db.bean.FBContact
import com.dalveren.friends.fbcontact.db.store.FacebookStore
import com.dalveren.friends.relation.phone_contact_relation.db.store.ContactStore
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetSettingResponse
import com.dalveren.friends.relation.phone_contact_relation.net.bean.UpdateSettingRequest
import com.dalveren.friends.relation.phone_contact_relation.service.PhoneContactFriendRepository
import com.dalveren.friends.relation.shopee_friend_relation.db.store.ShopeeFriendStore
import com.dalveren.friends.relation.shopee_friend_relation.service.ShopeeFriendRepository
import com.dalveren.sdk.modules.app.contact.ContactSyncListener

/**
 * Phone book actions started from pages: adding a person through the system contact editor, and
 * syncing the user's friends.
 */
class ContactFriendManager(
    private val friendStore: ContactStore,
    private val facebookStore: FacebookStore,
    private val shopeeFriendStore: ShopeeFriendStore
) {
    private var pendingAddListener: ContactSyncListener? = null

    /** Opens the system editor for a new contact; the result arrives in onAddContactResult. */
    fun addContact(activity: Activity, request: AddContactRequest, listener: ContactSyncListener) {
        val intent = Intent(ContactsContract.Intents.Insert.ACTION)
            .setType(ContactsContract.RawContacts.CONTENT_TYPE)
            .putExtra(ContactsContract.Intents.Insert.NAME, request.name)
            .putExtra(ContactsContract.Intents.Insert.PHONE, request.phone)
            .putExtra("finishActivityOnSaveCompleted", true)
        try {
            pendingAddListener = listener
            activity.startActivityForResult(intent, REQUEST_ADD_CONTACT)
        } catch (e: ActivityNotFoundException) {
            pendingAddListener = null
            listener.onSyncContactError(e.message)
        }
    }

    /** Ends a pending add: saved is success, anything else an error. Other requests are ignored. */
    fun onAddContactResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_ADD_CONTACT) return
        val listener = pendingAddListener ?: return
        pendingAddListener = null
        if (resultCode == Activity.RESULT_OK) {
            listener.onSyncContactSuccess()
        } else {
            listener.onSyncContactError("Contact not added")
        }
    }

    /** Syncs the user's platform friends; the listener hears when it is done. */
    fun syncShopeeFriends(request: SyncShopeeFriendsRequest?, listener: ContactSyncListener) {
        try {
            ShopeeFriendRepository.getInstance().syncShopeeFriends()
            listener.onSyncContactSuccess()
        } catch (e: Exception) {
            listener.onSyncContactError(e.message)
        }
    }

    /** The phone-book friends the request asks for, from the friend store. */
    fun getContactList(request: GetContactListRequest): List<Contact> = friendStore.getContacts(request)

    /**
     * Reads the requested users' account info from the server into the friend store; the network
     * call blocks, so call it off the main thread. The listener hears when it is done.
     */
    fun syncContacts(request: SyncContactRequest, listener: ContactSyncListener) {
        try {
            PhoneContactFriendRepository(friendStore, facebookStore, shopeeFriendStore)
                .syncUserInfoByUserId(request.userIds ?: emptyList())
            listener.onSyncContactSuccess()
        } catch (e: Exception) {
            listener.onSyncContactError(e.message)
        }
    }

    /** As above, for callers that hear the outcome as a result with the (empty) answer. */
    fun addContact(activity: Activity, request: AddContactRequest, listener: ResultListener<AddContactResponse>) {
        addContact(activity, request, object : ContactSyncListener {
            override fun onSyncContactError(error: String?) {
                listener.onFailed(error ?: "")
            }

            override fun onSyncContactSuccess() {
                listener.onSuccess(AddContactResponse())
            }
        })
    }

    fun blockShopeeFriends(request: BlockFriendsRequest, listener: ResultListener<String>) {
        ShopeeFriendRepository.getInstance().blockShopeeFriends(request, listener)
    }

    fun deleteShopeeFriend(request: DeleteFriendRequest, listener: ResultListener<String>) {
        ShopeeFriendRepository.getInstance().deleteShopeeFriend(request, listener)
    }

    /** Marks the new platform friends seen. */
    fun clearNewShopeeFriends(listener: ResultListener<String>) {
        ShopeeFriendRepository.getInstance().clearUnreadShopeeFriends()
        listener.onSuccess()
    }

    /** The new platform friends, as the open API gives them. */
    fun getNewShopeeFriends(listener: ResultListener<GetNewFriendsResponse>) {
        listener.onSuccess(GetNewFriendsResponse(ShopeeFriendRepository.getInstance().getNewShopeeFriends(true)))
    }

    fun getShopeeFriends(request: GetShopeeFriendListRequest): List<ShopeeFriend> =
        ShopeeFriendRepository.getInstance().getShopeeFriends(request)

    /** The stored social-network contacts: the requested users only when ids are given, at most limit of them. */
    fun getFBContacts(request: GetFBContactListRequest): List<FBContact> {
        val contacts = request.userIds?.let { facebookStore.getFBContactList(it) } ?: facebookStore.getFBContactList()
        return request.limit?.let { contacts.take(it) } ?: contacts
    }

    /** The user's friend settings, refreshed from the server when they are due; blocks, so call it off the main thread. */
    fun getSetting(listener: ResultListener<GetSettingResponse>) {
        val repository = ShopeeFriendRepository.getInstance()
        repository.checkAndUpdateFriendsPrivacySettings(false)
        listener.onSuccess(GetSettingResponse(repository.isAutoAddContactFriendEnabled(), repository.isAutoAddFBFriendEnabled()))
    }

    /** Sends the user's friend settings to the server; blocks, so call it off the main thread. */
    fun updateSetting(request: UpdateSettingRequest, listener: ResultListener<String>) {
        val updated = ShopeeFriendRepository.getInstance()
            .updateFriendsPrivacySettings(UpdateFriendPrivacyRequest(request.autoAddContactFriend, request.autoAddFbFriend))
        if (updated) listener.onSuccess() else listener.onFailed("Settings not updated")
    }

    companion object {
        const val REQUEST_ADD_CONTACT = 0x7a11
    }
}
