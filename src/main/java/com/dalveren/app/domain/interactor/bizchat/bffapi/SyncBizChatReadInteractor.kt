package com.dalveren.app.domain.interactor.bizchat.bffapi

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.BizChatApi
import com.dalveren.app.network.http.data.bizchat.ReadBizConvRequest
import com.dalveren.app.util.EventBus

/**
 * Tells the server how far a business conversation was read here (after login, for the reads it
 * has not confirmed); once it answers, the read counts as confirmed in the badge store.
 */
class SyncBizChatReadInteractor(
    eventBus: EventBus,
    private val bizChatApi: BizChatApi,
    private val badgeStore: BizChatBadgeStore
) : BaseInteractor(eventBus) {

    data class Data(val bizId: Int, val convId: Long, val lastReadMsgId: Long) : InteractorData()

    override fun getName(): String = "SyncBizChatReadInteractor"

    override fun execute(data: InteractorData?) {
        val read = data as Data
        try {
            val response = bizChatApi.readConversation(
                ReadBizConvRequest(read.bizId, "${read.convId}", "${read.lastReadMsgId}")
            ).execute()
            if (response.isSuccessful && response.body()?.isSuccess == true) {
                badgeStore.setServerRead(read.bizId, read.convId, read.lastReadMsgId)
            }
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }
}
