package com.dalveren.friends.status.net.service

import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.base.net.BaseResponse
import com.dalveren.friendcommon.phonecontact.net.bean.GetHideFromContactResponse
import com.dalveren.friendcommon.phonecontact.net.bean.SetHideFromContactRequest
import com.dalveren.friendcommon.status.net.bean.FriendStatusSettings
import com.dalveren.friends.relation.phone_contact_relation.net.api.FriendRelationApi
import com.dalveren.friends.status.net.api.FriendStatusApi
import com.dalveren.friends.status.net.bean.FriendCampaignResponse
import com.dalveren.friends.status.net.bean.GetFriendStatusResponse
import com.dalveren.sz.bizcommon.logger.BizLogger
import retrofit2.Call

/**
 * The friends status calls. Each blocks until the answer arrives (so never on the main thread)
 * and gives null when the call fails or the server sends no body.
 */
class FriendStatusService private constructor() {

    fun getCampaignInfo(): BaseDataResponse<FriendCampaignResponse>? =
        execute("getCampaignInfo") { FriendStatusApi.instance.getCampaignInfo() }

    fun getFriendStatusEnable(): BaseDataResponse<GetFriendStatusResponse>? =
        execute("getFriendStatusEnable") { FriendStatusApi.instance.getFriendStatusEnable() }

    fun getFriendsStatusSettings(): BaseDataResponse<FriendStatusSettings>? =
        execute("getFriendsStatusSettings") { FriendStatusApi.instance.getFriendsStatusSettings() }

    fun setHideFromContact(request: SetHideFromContactRequest): BaseResponse? =
        execute("setHideFromContact") { FriendRelationApi.instance.setHideFromContact(request) }

    fun getHideFromContact(): BaseDataResponse<GetHideFromContactResponse?>? =
        execute("getHideFromContact") { FriendRelationApi.instance.getHideFromContact() }

    private fun <T> execute(name: String, call: () -> Call<T>): T? =
        try {
            call().execute().body()
        } catch (e: Exception) {
            BizLogger.logError(e, "$name failed")
            null
        }

    companion object {
        @JvmStatic
        val INSTANCE = FriendStatusService()
    }
}
