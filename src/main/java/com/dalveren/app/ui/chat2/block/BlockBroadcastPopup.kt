package com.dalveren.app.ui.chat2.block

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.data.store.BlockUserStore
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.domain.interactor.chat.CheckUserBlockAdsInteractor
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.BlockAdsRequest
import com.dalveren.app.network.http.data.chat.BlockBroadcastReason
import com.dalveren.app.util.EventBus

/**
 * Carries out the choice made in the block-broadcast popup: the server blocks (or unblocks) the
 * user's broadcasts for the reasons and duration picked, the user's stored block state follows,
 * and BLOCK_ADS tells the chat, as a block check does.
 */
class BlockBroadcastPopup(
    dataEventBus: EventBus,
    private val chatApi: ChatApi,
    private val blockUserStore: BlockUserStore
) : AsyncInteractor<BlockBroadcastPopup.Data, CheckUserBlockAdsInteractor.BlockAdsResult>(dataEventBus) {

    class Data(
        val userId: Int,
        val blockAds: Boolean,
        val broadcastId: String?,
        val reasons: List<BlockBroadcastReason>,
        val duration: Int
    ) : AsyncInteractor.RequestData(TAG, TAG)

    fun show(userId: Int, blockAds: Boolean, broadcastId: String?, reasons: List<BlockBroadcastReason>, duration: Int) {
        submit(Data(userId, blockAds, broadcastId, reasons, duration))
    }

    override fun onResult(result: CheckUserBlockAdsInteractor.BlockAdsResult) {
        eventBus.events().blockAdsEvent.apply {
            data = result
            post()
        }
    }

    override fun doWork(data: Data): CheckUserBlockAdsInteractor.BlockAdsResult {
        val success = try {
            val response = chatApi.blockAds(
                BlockAdsRequest(data.userId, data.blockAds, data.broadcastId, data.reasons, data.duration)
            ).execute()
            response.isSuccessful && response.body()?.isSuccess == true
        } catch (e: Exception) {
            AppLogger.d(e)
            false
        }
        if (!success) {
            return CheckUserBlockAdsInteractor.BlockAdsResult(false, listOf())
        }
        val blockUser = blockUserStore.getBlockUser(data.userId) ?: DBBlockUser().apply {
            userId = data.userId
            sequence = blockUserStore.getAllBlockUsers().size
        }
        blockUser.isBlockedAds = data.blockAds
        blockUserStore.saveBlockUsers(listOf(blockUser))
        return CheckUserBlockAdsInteractor.BlockAdsResult(true, listOf(data.userId))
    }

    companion object {
        private const val TAG = "BlockBroadcastPopup"
    }
}
