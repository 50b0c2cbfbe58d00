package com.dalveren.friends.friends

import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.sz.bizcommon.concurrent.ConcurrentExecutors
import com.dalveren.sz.bizcommon.logger.BizLogger

/**
 * Reads the unread friends status and interaction counts from the server, in the background,
 * into the friends preferences with the time of the update.
 */
class UpdateUnreadStatusAndInteractionCountHandler {

    fun execute(forceRefreshStatusUnreadCount: Boolean, forceRefreshInteractionUnreadCount: Boolean) {
        if (!forceRefreshStatusUnreadCount && !forceRefreshInteractionUnreadCount) return
        ConcurrentExecutors.execute {
            try {
                val remote = FriendInitializer.friendRemote
                val preference = FriendInitializer.friendPreference
                if (forceRefreshStatusUnreadCount) {
                    val response = remote.getUnreadStatusCount()
                    response.data?.takeIf { response.isSuccess }?.let {
                        preference.setUnreadStatusCount(it.count)
                        preference.setLastUpdatedTimestamp(System.currentTimeMillis())
                    }
                }
                if (forceRefreshInteractionUnreadCount) {
                    val response = remote.getUnreadInteractionCount()
                    response.data?.takeIf { response.isSuccess }?.let {
                        preference.setUnreadInteractionsCount(it.count)
                        preference.setInteractionLastUpdatedTimestamp(System.currentTimeMillis())
                    }
                }
            } catch (e: Exception) {
                BizLogger.logError(e, "UpdateUnreadStatusAndInteractionCountHandler failed")
            }
        }
    }
}
