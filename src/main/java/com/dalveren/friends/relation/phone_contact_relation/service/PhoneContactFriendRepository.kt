package com.dalveren.friends.relation.phone_contact_relation.service

import com.dalveren.friendcommon.RefreshFriendInfoCallback
import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.SyncShopeeFriendsRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserLatestActivityChatData
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserLatestActivityChatRequest
import com.dalveren.friends.fbcontact.db.store.FacebookStore
import com.dalveren.friends.relation.phone_contact_relation.db.bean.DBFriend
import com.dalveren.friends.relation.phone_contact_relation.db.store.ContactStore
import com.dalveren.friends.relation.phone_contact_relation.net.bean.FriendInfo
import com.dalveren.friends.relation.phone_contact_relation.net.service.PhoneContactFriendService
import com.dalveren.friends.relation.shopee_friend_relation.db.store.ShopeeFriendStore

/**
 * The user's friends found through the phone book: read from the friend store and refreshed
 * from the server. Network calls block, so call from a background thread.
 */
class PhoneContactFriendRepository(
    private val contactStore: ContactStore,
    private val facebookStore: FacebookStore,
    private val shopeeFriendStore: ShopeeFriendStore
) {

    fun getContacts(request: GetContactListRequest): List<Contact> = contactStore.getContacts(request)

    fun getContact(userId: Int): Contact? = contactStore.getContact(userId)

    fun deleteFriendContacts(userIds: List<Int>) {
        contactStore.delete(userIds)
    }

    fun clearFriendContacts() {
        contactStore.clear()
    }

    fun updateFriendChatCounter(count: Int) {
        contactStore.updateChatCounter(count)
    }

    fun getFriendsIdsWithMaskingEnabled(): List<Int> = contactStore.getIdsWithMaskingEnabled()

    fun getTwoWayUserIdsFromFriend(): List<Int> = contactStore.twoWayUserIds

    /** Asks for the user's latest activity; success passes it with whether to pin it on top. */
    fun getUserLatestActivityChat(
        request: UserLatestActivityChatRequest,
        onSuccess: (latestActivityChat: UserLatestActivityChatData?, isPinTop: Boolean) -> Unit,
        onError: (Exception?) -> Unit
    ) {
        val response = PhoneContactFriendService.INSTANCE.getUserLatestActivityChat(request)
        if (response.isSuccess) {
            onSuccess(response.data, response.data?.isPinTop == true)
        } else {
            onError(IllegalStateException(response.errorMsg ?: "getUserLatestActivityChat failed"))
        }
    }

    /** Reads the given users' account info from the server into the friend store. */
    fun syncUserInfoByUserId(userIds: List<Int>) {
        if (userIds.isEmpty()) return
        fetchAndSave(SyncShopeeFriendsRequest(userIds))
    }

    fun refreshFriendInfo(request: SyncShopeeFriendsRequest, callback: RefreshFriendInfoCallback?) {
        report(fetchAndSave(request), callback)
    }

    /** As refreshFriendInfo, for at most [max] of the requested users. */
    fun refreshFriendInfo(request: SyncShopeeFriendsRequest, callback: RefreshFriendInfoCallback?, max: Int) {
        report(fetchAndSave(SyncShopeeFriendsRequest(request.userIds?.take(max.coerceAtLeast(0)))), callback)
    }

    private fun report(error: String?, callback: RefreshFriendInfoCallback?) {
        if (error == null) callback?.onRefreshFriendInfoSuccess() else callback?.onRefreshFriendInfoError(error)
    }

    /** Null on success, else the reason. */
    private fun fetchAndSave(request: SyncShopeeFriendsRequest): String? {
        val response = PhoneContactFriendService.INSTANCE.getFriendInfo(request)
        if (!response.isSuccess) return response.errorMsg ?: "getFriendInfo failed"
        val previous = contactStore.getContacts(GetContactListRequest(userIds = request.userIds, includeMasked = true))
            .associateBy { it.userId }
        contactStore.save(response.data?.friends.orEmpty().map { it.toDBFriend(previous[it.userId]?.chatCounter ?: 0) })
        return null
    }

    private fun FriendInfo.toDBFriend(chatCounter: Int) = DBFriend(
        userId, userName, shopName, portrait, maskedPhoneNumber, relation, chatCounter,
        lastActivityTime, if (isSeller) 1 else 0, privacyPhone, isMasked
    )
}
