package com.dalveren.friends.relation.phone_contact_relation.service

import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.sz.bizcommon.concurrent.ConcurrentExecutors
import com.dalveren.sz.bizcommon.logger.BizLogger

/** Refreshes the relation info of every stored friend from the server, in the background. */
object FriendRelationUpdateService {

    @JvmStatic
    fun process() {
        ConcurrentExecutors.execute {
            try {
                val repository = FriendInitializer.phoneContactFriendRepository
                val userIds = repository.getContacts(GetContactListRequest(includeMasked = true)).map { it.userId }
                repository.syncUserInfoByUserId(userIds)
            } catch (e: Exception) {
                BizLogger.logError(e, "FriendRelationUpdateService failed")
            }
        }
    }
}
