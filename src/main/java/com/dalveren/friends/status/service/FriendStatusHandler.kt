package com.dalveren.friends.status.service

import com.dalveren.friends.base.config.FriendFeatureEnabled
import com.dalveren.friends.base.env.env
import com.dalveren.friends.base.sp.Preference
import com.dalveren.friends.status.net.service.FriendStatusService
import com.dalveren.sz.bizcommon.concurrent.ConcurrentExecutors
import com.dalveren.sz.bizcommon.logger.BizLogger

/**
 * The user's friends status switch (whether the user takes part in friends status) and the
 * hide-from-contact setting, as the server last told them.
 */
object FriendStatusHandler {

    const val TAG = "FriendStatusHandler"

    private var statusInit by Preference("friend_status_init", false, userRelated = true)
    private var statusEnable by Preference("friend_status_enable", false, userRelated = true)

    /** The hide-from-contact answer of this foreground session; null until it has been read. */
    @Volatile
    private var hideFromContact: Boolean? = null

    fun onAppForeground() {
        updateFriendStatus()
    }

    /** The hide-from-contact setting may change elsewhere while the app is away: read it again. */
    fun onAppBackground() {
        hideFromContact = null
    }

    fun isStatusInit(): Boolean = statusInit

    fun isStatusEnable(): Boolean = statusEnable

    fun setFriendStatus(status: Boolean) {
        statusEnable = status
        statusInit = true
    }

    /**
     * Null for a logged-out user or while the server gives no answer; blocks on the request the
     * first time in a foreground session.
     */
    fun getHideFromContactWithCheck(): Boolean? {
        if (!env.isLoggedIn()) return null
        hideFromContact?.let { return it }
        val response = FriendStatusService.INSTANCE.getHideFromContact()
        if (response?.isSuccess == true) {
            hideFromContact = response.data?.hideFromContact
        }
        return hideFromContact
    }

    private fun updateFriendStatus() {
        if (!(env.isLoggedIn() && FriendFeatureEnabled.INSTANCE.isFriendsStatusEnabled)) return
        ConcurrentExecutors.execute {
            val response = FriendStatusService.INSTANCE.getFriendStatusEnable()
            if (response?.isSuccess == true) {
                response.data?.let { setFriendStatus(it.enableStatus) }
            } else {
                BizLogger.error(TAG, "getFriendStatusEnable failed")
            }
        }
    }
}
