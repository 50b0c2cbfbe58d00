package com.dalveren.friends.relation.phone_contact_relation.net.api

import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.base.net.BaseResponse
import com.dalveren.friendcommon.phonecontact.net.bean.GetHideFromContactResponse
import com.dalveren.friendcommon.phonecontact.net.bean.SetHideFromContactRequest
import com.dalveren.friendcommon.phonecontact.net.bean.SetPrivacySettingRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.PrivacySettings
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.SyncShopeeFriendsRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateFriendPrivacyRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserLatestActivityChatData
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserLatestActivityChatRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.BlockFriendsRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.DeleteFriendRequest
import com.dalveren.friends.base.env.env
import com.dalveren.friends.relation.phone_contact_relation.net.bean.FriendInfoList
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetTwoWayRelationUserIdRequest
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetTwoWayRelationUserIdResponse
import com.dalveren.friends.relation.phone_contact_relation.net.bean.UnreadCount
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The friends relation, privacy and status count calls on the main site. */
interface FriendRelationApi {

    @GET("api/v4/friends/get_privacy_settings")
    fun getPrivacySettings(@Query("user_id") userId: Int): Call<BaseDataResponse<PrivacySettings?>>

    @POST("api/v4/friends/set_privacy_setting")
    fun setPrivacySetting(@Body request: SetPrivacySettingRequest): Call<BaseResponse>

    @POST("api/v4/friends/update_privacy_settings")
    fun updateFriendsPrivacySettings(@Body request: UpdateFriendPrivacyRequest): Call<BaseResponse>

    @GET("api/v4/friends/get_hide_from_contact")
    fun getHideFromContact(): Call<BaseDataResponse<GetHideFromContactResponse?>>

    @POST("api/v4/friends/set_hide_from_contact")
    fun setHideFromContact(@Body request: SetHideFromContactRequest): Call<BaseResponse>

    @POST("api/v4/friends/get_two_way_relation_user_ids")
    fun getTwoWayUserIdList(@Body request: GetTwoWayRelationUserIdRequest): Call<BaseDataResponse<GetTwoWayRelationUserIdResponse?>>

    @POST("api/v4/friends/get_user_latest_activity_chat")
    fun getUserLatestActivityChat(@Body request: UserLatestActivityChatRequest): Call<BaseDataResponse<UserLatestActivityChatData?>>

    @POST("api/v4/friends/get_friend_info")
    fun getFriendInfo(@Body request: SyncShopeeFriendsRequest): Call<BaseDataResponse<FriendInfoList?>>

    @GET("api/v4/friends/get_friends")
    fun getShopeeFriends(): Call<BaseDataResponse<List<ShopeeFriend>?>>

    @POST("api/v4/friends/block")
    fun blockFriends(@Body request: BlockFriendsRequest): Call<BaseResponse>

    @POST("api/v4/friends/delete")
    fun deleteFriend(@Body request: DeleteFriendRequest): Call<BaseResponse>

    @GET("api/v1/status/unread_count")
    fun getUnreadStatusCount(): Call<BaseDataResponse<UnreadCount?>>

    @GET("api/v1/interaction/unread_count")
    fun getUnreadInteractionCount(): Call<BaseDataResponse<UnreadCount?>>

    companion object {
        val instance: FriendRelationApi by lazy { env.retrofit().create(FriendRelationApi::class.java) }
    }
}
