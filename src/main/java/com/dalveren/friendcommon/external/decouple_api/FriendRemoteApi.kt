package com.dalveren.friendcommon.external.decouple_api

import com.dalveren.friendcommon.RefreshFriendInfoCallback
import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneRequest
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneResponse
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.SyncShopeeFriendsRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateChatCounterRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserLatestActivityChatData
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserLatestActivityChatRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend

/** The friends library's friend sync and server calls, for the app. */
interface FriendRemoteApi {
    fun syncShopeeFriends()

    fun refreshFriendInfo(request: SyncShopeeFriendsRequest, callback: RefreshFriendInfoCallback?, pageSource: Int?)

    fun getFriendsIdsWithMaskingEnabled(): List<Int>

    fun getNewShopeeFriends(): List<ShopeeFriend>

    fun updateRelationInfo()

    fun updateChatCounter(updateChatCountRequest: UpdateChatCounterRequest)

    fun getFriendInfoProcess(source: String?, userIds: List<Int>, userIdsWithChats: List<Int>)

    fun getUserLatestActivityChatRemote(
        request: UserLatestActivityChatRequest,
        successCallback: ((UserLatestActivityChatData, Boolean) -> Unit)?,
        errorCallback: ((Exception) -> Unit)?
    )

    fun getUserPhoneRemote(request: GetUserPhoneRequest): BaseDataResponse<GetUserPhoneResponse>?

    fun handleFriendInAppNotification(rawData: String)
}
