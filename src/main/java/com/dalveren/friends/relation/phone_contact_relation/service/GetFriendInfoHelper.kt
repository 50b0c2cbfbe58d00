package com.dalveren.friends.relation.phone_contact_relation.service

import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.sz.bizcommon.concurrent.ConcurrentExecutors
import com.dalveren.sz.bizcommon.logger.BizLogger

/** Reads the given users' friend info from the server into the friend store, in the background. */
object GetFriendInfoHelper {

    @JvmStatic
    fun execute(source: String?, userIds: List<Int>) {
        ConcurrentExecutors.execute {
            try {
                FriendInitializer.phoneContactFriendRepository.syncUserInfoByUserId(userIds)
            } catch (e: Exception) {
                BizLogger.logError(e, "GetFriendInfoHelper failed, source:$source")
            }
        }
    }
}
