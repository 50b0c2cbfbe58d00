package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.BlockUserRequest
import com.dalveren.app.util.EventBus

/**
 * Blocks or unblocks a chat partner on the server and posts whether it worked under
 * CHAT_BLOCK_STATUS_UPDATED.
 */
class ChatBlockStatusInteractor(
    eventBus: EventBus,
    private val chatApi: ChatApi
) : BaseInteractor(eventBus) {

    enum class ForAction { BLOCK, UNBLOCK }

    class Data(val userId: String, val action: ForAction) : InteractorData()

    class Result(val data: Data, val success: Boolean)

    override fun getName(): String = "ChatBlockStatusInteractor"

    override fun execute2(data: InteractorData?) {
        val request = data as Data
        val success = try {
            val response = chatApi.blockUser(BlockUserRequest(request.userId, request.action == ForAction.BLOCK)).execute()
            response.isSuccessful && response.body()?.isSuccess == true
        } catch (e: Exception) {
            AppLogger.d(e)
            false
        }
        eventBus.post("CHAT_BLOCK_STATUS_UPDATED", EventBusMessage(Result(request, success)))
    }
}
