/*
 * Implements FriendStatusOpenApi by delegating to FriendStatusHelper, with no state of its own.
 * Several members call the same helper methods as FriendStatusBizImpl and SettingBizImpl, so
 * changing a helper changes all of those APIs together.
 */
package com.dalveren.friends.external.impl

import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.base.net.BaseResponse
import com.dalveren.friendcommon.external.open_api.FriendStatusOpenApi
import com.dalveren.friendcommon.phonecontact.net.bean.GetHideFromContactResponse
import com.dalveren.friendcommon.phonecontact.net.bean.SetHideFromContactRequest
import com.dalveren.friendcommon.status.net.bean.FriendStatusSettings
import com.dalveren.friendcommon.status.net.bean.FriendLogoutLoginReportData
import com.dalveren.friends.status.FriendStatusHelper

class FriendStatusOpenImpl: FriendStatusOpenApi {

    override fun getFriendsStatusSettings() :BaseDataResponse<FriendStatusSettings>? {
        return FriendStatusHelper.getFriendsStatusSettings()
    }

    override fun getHideFromContact(): BaseDataResponse<GetHideFromContactResponse?>? {
        // Returns the raw response, which may be null and whose data may also be null.
        return FriendStatusHelper.getHideFromContact()
    }

    override fun getInvisibleToContact(): Boolean {
        // Returns a plain Boolean from the helper's WithCheck variant, not from the response that
        // getHideFromContact returns.
        return FriendStatusHelper.getHideFromContactWithCheck()
    }

    override fun getFriendsEnableStatus(): Boolean {
        // Maps to getFriendStatusEnable; the name differs but no conversion happens here.
        return FriendStatusHelper.getFriendStatusEnable()
    }

    override fun getUnreadInteractionCount(): Int {
        return FriendStatusHelper.getUnreadInteractionCountPref()
    }

    override fun getUnreadStatusCount(): Int {
        return FriendStatusHelper.getUnreadStatusCountPref()
    }

    override fun setHideFromContact(request: SetHideFromContactRequest): BaseResponse? {
        return FriendStatusHelper.setHideFromContact(request)
    }

    override fun updateFriendStatusCount(
        updateFriendStatusRequest: FriendLogoutLoginReportData
    ) {
        FriendStatusHelper.updateFriendStatusCount(updateFriendStatusRequest)
    }

}
