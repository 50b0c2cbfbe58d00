package com.dalveren.android.pluginchat.network.http.api

import com.dalveren.android.pluginchat.helper.network.NetworkRequest
import com.dalveren.android.pluginchat.network.http.data.chatsetting.ChatSettingRequest
import com.dalveren.android.pluginchat.network.http.data.chatsetting.ChatSettingResponse
import com.dalveren.android.pluginchat.network.http.data.chatsetting.SetChatSettingRequest

/** The chat setting API. */
interface ChatApi {
    fun getChatSetting(request: ChatSettingRequest): NetworkRequest<ChatSettingResponse>

    fun setChatSetting(request: SetChatSettingRequest): NetworkRequest<ChatSettingResponse>
}
