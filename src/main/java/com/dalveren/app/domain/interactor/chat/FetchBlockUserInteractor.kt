/*
 * Checks whether one user is blocked through the chat API and reports the answer on the app kit's
 * network bus as a command string with a (userId, blocked) pair. In the plain mode the flag is
 * also written to BlockUserStore and applied to the cached brief info for that user; when nothing
 * is cached, a brief-info request is sent instead. With fetchAds set, the flag is only reported.
 * runCatching turns any null in the response chain, or any storage failure, into BlockUserError.
 */
package com.dalveren.app.domain.interactor.chat

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.data.store.BlockUserStore
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.manager.UserBriefInfoCache
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.CheckUserBlockedRequest
import com.dalveren.app.network.request.GetUserBriefRequest
import com.dalveren.app.util.EventBus

class FetchBlockUserInteractor(
    dataEventBus: EventBus,
    private val chatApi: ChatApi,
    private val blockUserStore: BlockUserStore
) : AsyncInteractor<FetchBlockUserInteractor.FetchBlockUserParams, FetchBlockUserInteractor.BlockUserResult>(
    dataEventBus
) {
    class FetchBlockUserParams(val userId: Int, val fetchAds: Boolean) : RequestData(TAG, TAG)

    sealed class BlockUserResult {
        /**
         * blockedByOther picks the command string in onResult; doWork sets it to true exactly when
         * the request had fetchAds set.
         */
        class BlockUserSuccess(val blockedByOther: Boolean, val userId: Int, val blocked: Boolean) :
            BlockUserResult()

        object BlockUserError : BlockUserResult()
    }

    override fun onResult(result: BlockUserResult) {
        if (result is BlockUserResult.BlockUserSuccess) {
            val command = if (result.blockedByOther) {
                "CMD_CHECK_USER_BLOCKED_BY_OTHER"
            } else {
                "CMD_CHECK_USER_BLOCKED_SUCCESS"
            }
            com.ixtefen.android.appkit.eventbus.EventBus.sendEvent(
                command,
                EventBusMessage(Pair(result.userId, result.blocked)),
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS
            )
        } else {
            // The error event carries an empty message, so listeners learn that a check failed but
            // not which user it was for.
            com.ixtefen.android.appkit.eventbus.EventBus.sendEvent(
                "CMD_CHECK_USER_BLOCKED_ERROR",
                EventBusMessage(),
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS
            )
        }
    }

    override fun doWork(requestData: FetchBlockUserParams): BlockUserResult {
        val userId: Int = requestData.userId
        return runCatching {
            val body = chatApi
                .checkUserBlocked(CheckUserBlockedRequest(listOf(userId), requestData.fetchAds))
                .execute()
                .body()!!
            // Each !! throws on a missing body, data, list or flag, and first() throws on an empty
            // list; runCatching turns all of these into BlockUserError. Only the first entry is
            // read because a single id was sent.
            val blocked: Boolean = body.data!!.blockedUsers!!.first().blocked!!
            if (requestData.fetchAds) {
                return@runCatching BlockUserResult.BlockUserSuccess(true, userId, blocked)
            }

            val blockUser = blockUserStore.getBlockUser(userId)
                ?: DBBlockUser().also { it.userId = userId }

            blockUser.apply {
                isBlocked = blocked
                // sequence is reset to 0 on every save from here, whether the row is new or
                // already existed.
                sequence = 0
            }

            blockUserStore.saveBlockUsers(listOf(blockUser))

            val blockUserInfo =
                UserBriefInfoCache.getInstance().getUserBriefInfo(userId)
            if (blockUserInfo != null) {
                blockUserInfo.setIsChatBlocked(blocked)
            } else {
                // With no cached entry there is nothing to update, so a brief-info request for
                // this one user is sent with needDeleted set.
                GetUserBriefRequest().apply {
                    userIds = listOf(userId)
                    shopIds = listOf()
                    needDeleted = true
                }.send()
            }
            return@runCatching BlockUserResult.BlockUserSuccess(false, userId, blocked)
        }.onFailure {
            AppLogger.d(it)
        }.getOrElse { BlockUserResult.BlockUserError }
    }

    companion object {
        private const val TAG = "FetchBlockUserInteractor"
    }
}
