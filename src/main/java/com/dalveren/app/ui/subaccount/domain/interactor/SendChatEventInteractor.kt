package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.ui.subaccount.ChatExecutorHolder
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi
import com.dalveren.app.ui.subaccount.data.network.model.DistributionReadyRequest
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * Tells the server, in the background, that the logged-in sub-account is ready to be handed chats
 * of the businesses in the param (2 buyer chats, 3 agent chats); a failed request only logs.
 */
class SendChatEventInteractor(private val api: SubaccountChatApi) {

    fun execute(param: Param) {
        ChatExecutorHolder.executor.execute {
            try {
                api.requestDistributionReady(DistributionReadyRequest(param.bizIds)).execute()
            } catch (e: Exception) {
                AppLogger.d(e)
            }
        }
    }

    class Param(val bizIds: List<Int> = listOf(2, 3))
}
