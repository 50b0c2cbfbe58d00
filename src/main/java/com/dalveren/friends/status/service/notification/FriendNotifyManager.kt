package com.dalveren.friends.status.service.notification

import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.friends.status.net.bean.FriendsStatusUpdateData
import com.dalveren.friends.util.NotifyUtil
import com.dalveren.sz.bizcommon.logger.BizLogger
import com.google.gson.Gson

/**
 * Friends status notifications received in the app: the unread count they carry is stored, and,
 * once the React side is set up, the notification is passed on to it.
 */
object FriendNotifyManager {

    @Volatile
    private var forwardToReact = false
    private val gson = Gson()

    @JvmStatic
    fun setupReactNotificationEvent() {
        forwardToReact = true
    }

    @JvmStatic
    fun handleInAppNotification(rawData: String) {
        try {
            gson.fromJson(rawData, FriendsStatusUpdateData::class.java)?.let {
                FriendInitializer.friendPreference.setUnreadStatusCount(it.total)
                FriendInitializer.friendPreference.setLastUpdatedTimestamp(System.currentTimeMillis())
            }
        } catch (e: Exception) {
            BizLogger.logError(e, "FriendNotifyManager bad notification")
        }
        if (forwardToReact) {
            NotifyUtil.notifyRNAppEvent(NotifyUtil.DID_RECEIVE_FRIEND_STATUS_UPDATE, rawData)
        }
    }
}
