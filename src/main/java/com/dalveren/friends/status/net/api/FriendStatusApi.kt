/*
 * Declares the Retrofit endpoints for campaign info and the privacy toggle settings. Each method
 * returns a Call, which the caller must run. One shared proxy is built in the companion from the
 * URL returned by ChatbotUtils.buildApiUrl and env.retrofit.
 */
package com.dalveren.friends.status.net.api

import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.status.net.bean.FriendStatusSettings
import com.dalveren.friends.base.env.env
import com.dalveren.friends.status.net.bean.FriendCampaignResponse
import com.dalveren.friends.status.net.bean.GetFriendStatusResponse
import com.dalveren.sz.chatbot.ChatbotUtils
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface FriendStatusApi {

    /**
     * The defaults are sent as query values whenever the caller does not override them.
     */
    @GET("/api/v1/welcome_page/query")
    fun getCampaignInfo(
        @Query("source") source: Int = 1,
        @Query("need_friends") needFriends: Boolean = false,
        @Query("need_campaign") needCampaign: Boolean = true
    ): Call<BaseDataResponse<FriendCampaignResponse>>

    /**
     * This endpoint and getFriendsStatusSettings both query privacy_toggle, but they parse the
     * body into different response types.
     */
    @GET("api/v1/privacy_toggle/query?_show_debug_info=4")
    fun getFriendStatusEnable(): Call<BaseDataResponse<GetFriendStatusResponse>>

    @GET("/api/v1/privacy_toggle/query")
    fun getFriendsStatusSettings(): Call<BaseDataResponse<FriendStatusSettings>>
    companion object {
        val BASE_URL: String = ChatbotUtils.buildApiUrl("frd")
        // Created on first use of the companion and then reused for every request.
        val instance: FriendStatusApi = env.retrofit(BASE_URL).create(FriendStatusApi::class.java)
    }
}
