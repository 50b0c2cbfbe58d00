package com.dalveren.friends.relation.shopee_friend_relation.service

import com.dalveren.friendcommon.bridge.bean.GetShopeeFriendListRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateFriendPrivacyRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.BlockFriendsRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.DeleteFriendRequest
import com.dalveren.friends.ResultListener
import com.dalveren.friends.base.env.env
import com.dalveren.friends.base.sp.Preference
import com.dalveren.friends.relation.phone_contact_relation.net.service.PhoneContactFriendService
import com.dalveren.friends.relation.shopee_friend_relation.db.store.ShopeeFriendStore
import java.util.concurrent.TimeUnit

/**
 * The user's friends on the platform: synced from the server into the friend store, with the
 * friends added since the list was last seen kept as unread, and the user's auto-add privacy
 * settings cached per account. Network calls block, so call from a background thread.
 */
class ShopeeFriendRepository private constructor(private val store: ShopeeFriendStore) {

    private var unreadFriendUids: String by Preference("unread_friend_uids", "", userRelated = true)
    private var hasSynced: Boolean by Preference("friends_synced", false, userRelated = true)
    private var twoWaysFollowFriendsVisiblePref: Boolean by Preference("two_ways_follow_friends_visible", false, userRelated = true)
    private var contactGuideRedDotVisible: Boolean by Preference("contact_guide_red_dot_visible", true, userRelated = true)
    private var autoAddContactFriend: Boolean by Preference("auto_add_contact_friend", false, userRelated = true)
    private var autoAddFbFriend: Boolean by Preference("auto_add_fb_friend", false, userRelated = true)
    private var privacySettingsCheckedAt: Long by Preference("privacy_settings_checked_at", 0L, userRelated = true)

    /**
     * Replaces the stored friends with the server's list. Friends not known before (after the
     * first sync) become unread, and the two-way friends entry is shown.
     */
    fun syncShopeeFriends() {
        val response = PhoneContactFriendService.INSTANCE.getShopeeFriends()
        val friends = response.data
        if (!response.isSuccess || friends == null) return
        val known = store.getAll().map { it.friendUid }.toSet()
        val added = friends.map { it.friendUid }.filter { it !in known }
        store.replaceAll(friends)
        if (hasSynced && added.isNotEmpty()) {
            unreadFriendUids = (readUnread() + added).joinToString(",")
            twoWaysFollowFriendsVisiblePref = true
        }
        hasSynced = true
    }

    /** Stored friends that are not blocked, sellers left out unless asked for, from offset up to limit. */
    fun getShopeeFriends(request: GetShopeeFriendListRequest): List<ShopeeFriend> =
        store.getAll().asSequence()
            .filter { it.status == null || it.status == ShopeeFriend.STATUS_NORMAL }
            .filter { request.includeSeller || it.isSeller != true }
            .drop(request.offset.coerceAtLeast(0))
            .let { if (request.limit > 0) it.take(request.limit) else it }
            .toList()

    fun getNewShopeeFriends(includeMyself: Boolean): List<ShopeeFriend> {
        val unread = readUnread()
        val me = env.userId()
        return store.getAll().filter { it.friendUid in unread && (includeMyself || it.friendUid != me) }
    }

    fun clearUnreadShopeeFriends() {
        unreadFriendUids = ""
    }

    fun blockShopeeFriends(request: BlockFriendsRequest, listener: ResultListener<String>?) {
        val response = PhoneContactFriendService.INSTANCE.blockFriends(request)
        if (!response.isSuccess) {
            listener?.onFailed(response.errorMsg ?: "")
            return
        }
        val blocked = request.blockUserIds.orEmpty().toSet()
        val unblocked = request.unBlockUserIds.orEmpty().toSet()
        store.save(store.getByIds((blocked + unblocked).toList()).map {
            it.copy(status = if (it.friendUid in blocked) ShopeeFriend.STATUS_BLOCK else ShopeeFriend.STATUS_NORMAL)
        })
        listener?.onSuccess()
    }

    fun deleteShopeeFriend(request: DeleteFriendRequest, listener: ResultListener<String>?) {
        val response = PhoneContactFriendService.INSTANCE.deleteFriend(request)
        if (!response.isSuccess) {
            listener?.onFailed(response.errorMsg ?: "")
            return
        }
        request.friendUid?.let { store.delete(listOf(it)) }
        listener?.onSuccess()
    }

    fun setTwoWaysFollowFriendsVisible(isVisible: Boolean) {
        twoWaysFollowFriendsVisiblePref = isVisible
    }

    fun isTwoWaysFollowFriendsVisible(): Boolean = twoWaysFollowFriendsVisiblePref

    fun isRedDotVisibleForContactGuide(): Boolean = contactGuideRedDotVisible

    fun setRedDotVisibleForContactGuide(isVisible: Boolean) {
        contactGuideRedDotVisible = isVisible
    }

    fun isAutoAddContactFriendEnabled(): Boolean = autoAddContactFriend

    fun isAutoAddFBFriendEnabled(): Boolean = autoAddFbFriend

    /**
     * Reads the user's privacy settings from the server into the cache: always when asked by a
     * job, otherwise at most once an hour.
     */
    fun checkAndUpdateFriendsPrivacySettings(isRequestFromJob: Boolean) {
        val now = System.currentTimeMillis()
        if (!isRequestFromJob && now - privacySettingsCheckedAt < TimeUnit.HOURS.toMillis(1)) return
        val response = PhoneContactFriendService.INSTANCE.getPrivacySettings(env.userId())
        val settings = response.data ?: return
        if (!response.isSuccess) return
        settings.autoAddContactFriend?.let { autoAddContactFriend = it }
        settings.autoAddFbFriend?.let { autoAddFbFriend = it }
        privacySettingsCheckedAt = now
    }

    /** Stores the auto-add settings on the server, and in the cache when the server took them. */
    fun updateFriendsPrivacySettings(request: UpdateFriendPrivacyRequest): Boolean {
        val updated = PhoneContactFriendService.INSTANCE.updateFriendsPrivacySettings(request)
        if (updated) {
            autoAddContactFriend = request.autoAddContactFriend
            autoAddFbFriend = request.autoAddFbFriend
        }
        return updated
    }

    private fun readUnread(): Set<Int> =
        unreadFriendUids.split(',').mapNotNull { it.trim().toIntOrNull() }.toSet()

    companion object {
        private val INSTANCE by lazy { ShopeeFriendRepository(ShopeeFriendStore.getInstance()) }

        @JvmStatic
        fun getInstance(): ShopeeFriendRepository = INSTANCE
    }
}
