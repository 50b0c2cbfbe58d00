package com.dalveren.android.pluginchat.network.http.api

import com.dalveren.android.pluginchat.helper.network.NetworkRequest
import com.dalveren.android.pluginchat.network.http.data.chatsetting.ChatSettingRequest
import com.dalveren.android.pluginchat.network.http.data.chatsetting.ChatSettingResponse

/** The chat setting API. */
interface ChatApi {
    fun getChatSetting(request: ChatSettingRequest): NetworkRequest<ChatSettingResponse>
}
