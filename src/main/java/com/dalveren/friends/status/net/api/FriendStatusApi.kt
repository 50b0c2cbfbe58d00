package com.dalveren.friends.status.net.api

import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.status.net.bean.FriendStatusSettings
import com.dalveren.friends.base.env.env
import com.dalveren.friends.status.net.bean.FriendCampaignResponse
import com.dalveren.friends.status.net.bean.GetFriendStatusResponse
import com.dalveren.sz.chatbot.ChatbotUtils
import retrofit2.Call
import retrofit2.http.f
import retrofit2.http.t

interface FriendStatusApi {

    @f("/api/v1/welcome_page/query")
    fun getCampaignInfo(
        @t("source") source: Int = 1,
        @t("need_friends") needFriends: Boolean = false,
        @t("need_campaign") needCampaign: Boolean = true
    ): Call<BaseDataResponse<FriendCampaignResponse>>

    @f("api/v1/privacy_toggle/query?_show_debug_info=4")
    fun getFriendStatusEnable(): Call<BaseDataResponse<GetFriendStatusResponse>>

    @f("/api/v1/privacy_toggle/query")
    fun getFriendsStatusSettings(): Call<BaseDataResponse<FriendStatusSettings>>
    companion object {
        val BASE_URL: String = ChatbotUtils.buildApiUrl("frd")
        val instance: FriendStatusApi = env.retrofit(BASE_URL).create(FriendStatusApi::class.java)
    }
}
