package com.dalveren.friends.relation.phone_contact_relation.db.store

import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friends.base.sp.Preference
import com.dalveren.friends.relation.phone_contact_relation.db.bean.DBFriend
import com.dalveren.friends.relation.phone_contact_relation.db.dao.FriendDao
import com.dalveren.friends.util.toContact
import com.dalveren.friends.util.toContactInfo

/**
 * The user's friends found through the phone book, read as contacts. Masked phone numbers stay
 * masked unless the request asks for masked contacts.
 */
class ContactStore(private val friendDao: FriendDao) {

    /** The number of chats with friends, kept per account. */
    private var chatCounterPref: Int by Preference("friend_chat_counter", 0, userRelated = true)

    /** Friends matching the request's ids, relation types and keyword, from its offset. */
    fun getContacts(request: GetContactListRequest): List<Contact> {
        val rows = request.userIds?.let { friendDao.getByIds(it) } ?: friendDao.getAll()
        return rows.asSequence()
            .filter { request.relationTypes.isNullOrEmpty() || it.relation in request.relationTypes }
            .filter { request.includeMasked || !it.isMasked }
            .filter { keyword -> request.keyword.isNullOrBlank() ||
                keyword.userName?.contains(request.keyword, ignoreCase = true) == true ||
                keyword.shopName?.contains(request.keyword, ignoreCase = true) == true }
            .drop(request.offset.coerceAtLeast(0))
            .map { it.toContactInfo(request.includeMasked).toContact() }
            .toList()
    }

    fun getContact(userId: Int): Contact? = friendDao.get(userId)?.toContactInfo(true)?.toContact()

    fun save(friends: List<DBFriend>) {
        friendDao.save(friends)
    }

    fun delete(userIds: List<Int>) {
        friendDao.delete(userIds)
    }

    fun clear() {
        friendDao.clear()
    }

    fun updateChatCounter(count: Int) {
        chatCounterPref = count
    }

    fun getChatCounter(): Int = chatCounterPref

    /** The friends who follow the user back. */
    val twoWayUserIds: List<Int>
        get() = friendDao.getByRelation(FriendDao.RELATION_TWO_WAY).map { it.userId }

    fun getIdsWithMaskingEnabled(): List<Int> = friendDao.getMasked().map { it.userId }
}
