package com.dalveren.friendcommon.external.open_api

import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.base.net.BaseResponse
import com.dalveren.friendcommon.phonecontact.net.bean.GetHideFromContactResponse
import com.dalveren.friendcommon.phonecontact.net.bean.SetHideFromContactRequest
import com.dalveren.friendcommon.status.net.bean.FriendLogoutLoginReportData
import com.dalveren.friendcommon.status.net.bean.FriendStatusSettings

/** The user's friends status settings and unread counts, for other modules (found through the service router). */
interface FriendStatusOpenApi {
    fun getFriendsStatusSettings(): BaseDataResponse<FriendStatusSettings>?

    fun getHideFromContact(): BaseDataResponse<GetHideFromContactResponse?>?

    fun getInvisibleToContact(): Boolean

    fun getFriendsEnableStatus(): Boolean

    fun getUnreadInteractionCount(): Int

    fun getUnreadStatusCount(): Int

    fun setHideFromContact(request: SetHideFromContactRequest): BaseResponse?

    fun updateFriendStatusCount(updateFriendStatusRequest: FriendLogoutLoginReportData)
}
