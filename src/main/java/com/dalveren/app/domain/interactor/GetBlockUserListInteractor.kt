/*
 * Syncs the blocked-user list from the account API into BlockUserStore and reports the outcome on
 * the appkit network bus. Server ids not yet stored are added as blocked. Stored users still on
 * the server stay blocked with their server position as sequence, and stored users missing from
 * the server are kept but marked unblocked. The merged list is saved, cached brief info is updated
 * in place, and brief info is requested for users that have no cache entry.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.data.store.BlockUserStore
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser
import com.dalveren.app.manager.UserBriefInfoCache
import com.dalveren.app.network.http.api.UserAccountApi2
import com.dalveren.app.network.request.GetUserBriefRequest
import com.dalveren.app.util.EventBus

class GetBlockUserListInteractor(
    dataEventBus: EventBus,
    private val userApi: UserAccountApi2,
    private val blockUserStore: BlockUserStore
) :
    BaseInteractor(dataEventBus) {

    override fun getName(): String {
        return "GetBlockUserListInteractor"
    }

    override fun execute() {
        val bus = com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS
        try {
            val response = userApi.blockUserList.execute()
            val blockUserListResponse = response.body()
            if (response.isSuccessful && blockUserListResponse != null && blockUserListResponse.isSuccess()) {
                // A null userList skips the whole merge and leaves the store untouched, but the
                // success event still fires.
                if (blockUserListResponse.data?.userList != null) {
                    val oldBlockUserList = blockUserStore.allBlockUsers
                    val newBlockUserIdList =
                        blockUserListResponse.data.userList
                    val blockUserList: MutableList<DBBlockUser> =
                        ArrayList()
                    // This is a list of ids, so each membership check scans it linearly.
                    val existingSet = blockUserStore.allBlockUsers.map { it.userId }
                    // Ids not stored yet become new blocked records, numbered in arrival order
                    var position = 0
                    // New records are added first and every stored record after them, so each
                    // stored user appears once in the saved list whatever its server state.
                    for (userId in newBlockUserIdList) {
                        if (userId !in existingSet) {
                            val blockUser = DBBlockUser().apply {
                                this.userId = userId
                                this.isChatBlocked = true
                                // New records take their server index. For example,
                                // with server list [7, 5, 9] and 9 already stored, 7 gets 0 and 5
                                // gets 1. The stored 9 gets its server index, 2.
                                this.sequence = newBlockUserIdList.indexOf(userId)
                            }
                            blockUserList.add(blockUser)
                            position++
                        }
                    }
                    // Stored records stay blocked at their server index, or are marked unblocked
                    for (blockUser in oldBlockUserList) {
                        val index = newBlockUserIdList.indexOf(blockUser.userId)
                        if (index != -1) {
                            blockUser.isChatBlocked = true
                            blockUser.sequence = index
                            blockUserList.add(blockUser)
                        } else {
                            // Unblocked users keep their old sequence, since only users still on
                            // the server are renumbered.
                            blockUser.isChatBlocked = false
                            blockUserList.add(blockUser)
                        }
                    }

                    // The store receives the whole merged list, both newly blocked and existing
                    // records.
                    blockUserStore.saveBlockUsers(blockUserList)

                    val updateList: MutableList<Int> = arrayListOf()
                    blockUserList.forEach {
                        // Updating the cached entry keeps its blocked flag in step with the store.
                        // Users with no cached entry are queued for a fetch instead.
                        val userBriefInfo = UserBriefInfoCache.getInstance()
                            .getUserBriefInfo(it.userId)
                        if (userBriefInfo != null) {
                            userBriefInfo.setIsChatBlocked(it.isChatBlocked)
                        } else {
                            updateList.add(it.userId)
                        }
                    }
                    if (updateList.size > 0) {
                        // The fetch asks only for user ids, with an empty shop id list and
                        // needDeleted set.
                        GetUserBriefRequest().apply {
                            userIds = updateList
                            shopIds = java.util.ArrayList()
                            needDeleted = true
                        }.send()
                    }
                }
                // Success is reported for any successful body, whether or not userList was
                // present.
                com.ixtefen.android.appkit.eventbus.EventBus.sendEvent(
                    "GET_BLOCK_USER_LIST_SUCCESS",
                    EventBusMessage(),
                    bus
                )
            } else {
                // The error message carries the body's errorCode when a body exists, otherwise
                // null.
                com.ixtefen.android.appkit.eventbus.EventBus.sendEvent(
                    "GET_BLOCK_USER_LIST_ERROR",
                    EventBusMessage(blockUserListResponse?.errorCode),
                    bus
                )
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            // Exceptions from the API, the store or the cache all post the error event with an
            // empty message.
            com.ixtefen.android.appkit.eventbus.EventBus.sendEvent(
                "GET_BLOCK_USER_LIST_ERROR",
                EventBusMessage(),
                bus
            )
        }
    }
}
