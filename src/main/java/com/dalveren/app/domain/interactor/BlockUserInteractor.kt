package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.data.store.BlockUserStore
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.BlockUserRequest
import com.dalveren.app.util.EventBus

/**
 * Blocks a chat partner: the server is told, and on success the user is stored as blocked at the
 * given sequence of the block list.
 */
class BlockUserInteractor(
    eventBus: EventBus,
    private val chatApi: ChatApi,
    private val blockUserStore: BlockUserStore
) : BaseInteractor(eventBus) {

    class Data(val userId: Int, val sequence: Long) : InteractorData()

    override fun getName(): String = "BlockUserInteractor"

    /** Runs the block in the background. */
    fun run(data: Data) {
        submit(data)
    }

    override fun execute2(data: InteractorData?) {
        val request = data as Data
        try {
            val response = chatApi.blockUser(BlockUserRequest(request.userId.toString(), true)).execute()
            if (response.isSuccessful && response.body()?.isSuccess == true) {
                val blockUser = blockUserStore.getBlockUser(request.userId) ?: DBBlockUser().also { it.userId = request.userId }
                blockUser.isBlocked = true
                blockUser.sequence = request.sequence.toInt()
                blockUserStore.saveBlockUsers(listOf(blockUser))
            }
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }
}
