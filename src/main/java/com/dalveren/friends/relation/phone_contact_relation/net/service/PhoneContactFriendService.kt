package com.dalveren.friends.relation.phone_contact_relation.net.service

import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.base.net.BaseResponse
import com.dalveren.friendcommon.phonecontact.net.bean.SetPrivacySettingRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.PrivacySettings
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.SyncShopeeFriendsRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateFriendPrivacyRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserLatestActivityChatData
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserLatestActivityChatRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.BlockFriendsRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.DeleteFriendRequest
import com.dalveren.friends.relation.phone_contact_relation.net.api.FriendRelationApi
import com.dalveren.friends.relation.phone_contact_relation.net.bean.FriendInfoList
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetTwoWayRelationUserIdRequest
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetTwoWayRelationUserIdResponse
import com.dalveren.friends.relation.phone_contact_relation.net.bean.UnreadCount
import com.dalveren.sz.bizcommon.logger.BizLogger
import retrofit2.Call

/**
 * The friends relation calls. Each blocks until the answer arrives (never call it on the main
 * thread); a failed call or a missing body gives a failed response (error -1) with the reason.
 */
class PhoneContactFriendService private constructor() {

    private val api get() = FriendRelationApi.instance

    fun getPrivacySettings(userId: Int): BaseDataResponse<PrivacySettings?> =
        executeData("getPrivacySettings") { api.getPrivacySettings(userId) }

    fun setPrivacySetting(request: SetPrivacySettingRequest): BaseResponse =
        execute("setPrivacySetting", { BaseResponse() }) { api.setPrivacySetting(request) }

    /** True when the server stored the settings. */
    fun updateFriendsPrivacySettings(request: UpdateFriendPrivacyRequest): Boolean =
        execute("updateFriendsPrivacySettings", { BaseResponse() }) { api.updateFriendsPrivacySettings(request) }.isSuccess

    fun getTwoWayUserIdList(request: GetTwoWayRelationUserIdRequest): BaseDataResponse<GetTwoWayRelationUserIdResponse?> =
        executeData("getTwoWayUserIdList") { api.getTwoWayUserIdList(request) }

    fun getUserLatestActivityChat(request: UserLatestActivityChatRequest): BaseDataResponse<UserLatestActivityChatData?> =
        executeData("getUserLatestActivityChat") { api.getUserLatestActivityChat(request) }

    fun getFriendInfo(request: SyncShopeeFriendsRequest): BaseDataResponse<FriendInfoList?> =
        executeData("getFriendInfo") { api.getFriendInfo(request) }

    fun getShopeeFriends(): BaseDataResponse<List<ShopeeFriend>?> =
        executeData("getShopeeFriends") { api.getShopeeFriends() }

    fun blockFriends(request: BlockFriendsRequest): BaseResponse =
        execute("blockFriends", { BaseResponse() }) { api.blockFriends(request) }

    fun deleteFriend(request: DeleteFriendRequest): BaseResponse =
        execute("deleteFriend", { BaseResponse() }) { api.deleteFriend(request) }

    fun getUnreadStatusCount(): BaseDataResponse<UnreadCount?> =
        executeData("getUnreadStatusCount") { api.getUnreadStatusCount() }

    fun getUnreadInteractionCount(): BaseDataResponse<UnreadCount?> =
        executeData("getUnreadInteractionCount") { api.getUnreadInteractionCount() }

    private fun <T> executeData(name: String, call: () -> Call<BaseDataResponse<T>>): BaseDataResponse<T> =
        execute(name, { BaseDataResponse() }, call)

    private fun <R : BaseResponse> execute(name: String, failure: () -> R, call: () -> Call<R>): R =
        try {
            val response = call().execute()
            response.body() ?: failure().apply {
                error = -1
                errorMsg = "HTTP ${response.code()}"
            }
        } catch (e: Exception) {
            BizLogger.logError(e, "$name failed")
            failure().apply {
                error = -1
                errorMsg = e.message
            }
        }

    companion object {
        @JvmField
        val INSTANCE = PhoneContactFriendService()
    }
}
