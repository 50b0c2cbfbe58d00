package com.dalveren.friendcommon.external.decouple_api

import android.app.Activity
import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.base.net.BaseResponse
import com.dalveren.friendcommon.external.bean.SpPreference
import com.dalveren.friendcommon.phonecontact.net.bean.GetHideFromContactResponse
import com.dalveren.friendcommon.phonecontact.net.bean.SetHideFromContactRequest
import com.dalveren.friendcommon.phonecontact.net.bean.SetPrivacySettingRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetPrivacySettingsRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.PrivacySettings
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateFriendPrivacyRequest

/** The user's friends privacy settings and preferences, for the app. */
interface FriendPrivacyApi {
    fun newBoolPreference(name: String, default: Boolean, spName: String, useMultiProcessPreference: Boolean): SpPreference<Boolean>

    fun gotoFriendsSettings(activity: Activity, isShowBlockFriends: Boolean, isFromRn: Boolean)

    fun isUseNewSDKLogic(): Boolean

    fun setPrivacySettingsRemote(request: SetPrivacySettingRequest): BaseResponse?

    fun getHideFromContactRemote(): BaseDataResponse<GetHideFromContactResponse?>?

    fun setHideFromContactRemote(request: SetHideFromContactRequest): BaseResponse?

    fun getPrivacySettingsRemote(request: GetPrivacySettingsRequest): BaseDataResponse<PrivacySettings?>

    fun updateFriendPrivacySettings(request: UpdateFriendPrivacyRequest): Boolean

    fun syncFriendPrivacySettings()
}
