/*
 * Asks the chat API which of the given users have blocked ads, stores each returned entry's
 * ad-block flag, expiry and last unblock time in BlockUserStore, and posts the outcome on
 * blockAdsEvent. doWork runs the network call and the storage step in separate try blocks. A
 * failure in either step gives a failed result with an empty id list. On success the requested ids
 * are echoed back.
 */
package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.data.store.BlockUserStore
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.BlockedUserData
import com.dalveren.app.network.http.data.chat.CheckUserBlockedRequest
import com.dalveren.app.util.EventBus

class CheckUserBlockAdsInteractor(
    dataEventBus: EventBus,
    private val chatApi: ChatApi,
    private val blockUserStore: BlockUserStore
) : AsyncInteractor<CheckUserBlockAdsInteractor.CheckUserBlockAdsParams, CheckUserBlockAdsInteractor.BlockAdsResult>(
    dataEventBus
) {
    class CheckUserBlockAdsParams(val userIds: List<Int>) :
        AsyncInteractor.RequestData(TAG, TAG)

    /**
     * success is true only once the store save has finished; userIds then holds the ids that were
     * requested, not only those the server listed.
     */
    class BlockAdsResult(val success: Boolean, val userIds: List<Int>)

    override fun onResult(result: BlockAdsResult) {
        eventBus.events().blockAdsEvent.apply {
            data = result
            post()
        }
    }

    @Suppress("detekt.TooGenericExceptionCaught")
    override fun doWork(requestData: CheckUserBlockAdsParams): BlockAdsResult {
        val shopIds = requestData.userIds
        var blockedUserData: BlockedUserData? = null
        try {

            val response = chatApi.checkUserBlocked(CheckUserBlockedRequest(shopIds)).execute()
            val body = response.body()
            // A non-2xx status, a missing body or a body marked as unsuccessful leaves
            // blockedUserData null, and the next step returns failure on that.
            if (response.isSuccessful && body != null && body.isSuccess) {
                blockedUserData = body.data
            }
        } catch (throwable: Throwable) {
            AppLogger.d(throwable)
        }

        // persist block info
        val blockedUsers = blockedUserData?.blockedUsers ?: return BlockAdsResult(false, listOf())

        return try {
            val blockUserList = blockedUsers.map {
                // Null fields in a server entry default to 0 or false, so an entry without a
                // userId is stored under id 0.
                val userId = it.userId ?: 0
                val isBlockedAds = it.blockedAds ?: false
                val blockedAdsExpiration = it.blockedAdsExpiration ?: 0
                val lastUnBlockAdsTime = it.lastUnBlockAdsTime ?: 0
                val blockUser =
                    blockUserStore.getBlockUser(it.userId ?: 0) ?: DBBlockUser().apply {
                        sequence = blockUserStore.getAllBlockUsers().size
                    }

                blockUser.apply {
                    this.userId = userId
                    this.isBlockedAds = isBlockedAds
                    this.blockedAdsExpiration = blockedAdsExpiration
                    this.lastUnBlockAdsTime = lastUnBlockAdsTime
                }
            }

            // All entries are written in one call after mapping, so an exception while mapping
            // leaves nothing saved.
            blockUserStore.saveBlockUsers(blockUserList)
            BlockAdsResult(true, requestData.userIds)
        } catch (e: Throwable) {
            AppLogger.d(e)
            BlockAdsResult(false, listOf())
        }
    }

    companion object {
        private const val TAG = "CheckUserBlockAdsInteractor"
    }
}
