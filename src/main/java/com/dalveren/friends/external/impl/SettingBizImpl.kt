/*
 * Implements FriendPrivacyApi: it creates boolean preferences, opens the friends settings screen,
 * and forwards privacy and hide-from-contact reads and writes to FriendRelationHelper and
 * FriendStatusHelper. Remote methods return the helpers' responses unchanged, so callers handle
 * null and error responses.
 */
package com.dalveren.friends.external.impl

import android.app.Activity
import android.content.Intent
import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.base.net.BaseResponse
import com.dalveren.friendcommon.external.bean.SpPreference
import com.dalveren.friendcommon.external.decouple_api.FriendPrivacyApi
import com.dalveren.friendcommon.phonecontact.net.bean.GetHideFromContactResponse
import com.dalveren.friendcommon.phonecontact.net.bean.SetHideFromContactRequest
import com.dalveren.friendcommon.phonecontact.net.bean.SetPrivacySettingRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetPrivacySettingsRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.PrivacySettings
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateFriendPrivacyRequest
import com.dalveren.friends.base.sp.Preference
import com.dalveren.friends.relation.FriendRelationHelper
import com.dalveren.friends.setting.friendsetting.FriendsSettingsActivity
import com.dalveren.friends.status.FriendStatusHelper

class SettingBizImpl: FriendPrivacyApi {

    override fun newBoolPreference(name: String, default: Boolean, spName: String,
                                   useMultiProcessPreference: Boolean): SpPreference<Boolean> {
        // Builds a new Preference on each call and exposes it only as SpPreference<Boolean>; the
        // name, default, file name and multi-process flag are passed in that order.
        return Preference(name, default, spName, useMultiProcessPreference)
    }

    override fun gotoFriendsSettings(
        activity: Activity,
        isShowBlockFriends: Boolean,
        isFromRn: Boolean
    ) {
        // Both flags travel as Intent extras under these literal keys, so the settings activity
        // must read the same strings. Starting from an Activity context needs no new-task flag.
        val intent =  Intent(activity, FriendsSettingsActivity::class.java)
        intent.putExtra("isShowBlockFriends", isShowBlockFriends)
        intent.putExtra("isFromRn", isFromRn)
        activity.startActivity(intent)
    }

    override fun isUseNewSDKLogic(): Boolean {
        return FriendRelationHelper.isUseNewSDKLogic()
    }

    override fun setPrivacySettingsRemote(request: SetPrivacySettingRequest): BaseResponse? {
        return FriendRelationHelper.setPrivacySettings(request)
    }

    override fun getHideFromContactRemote(): BaseDataResponse<GetHideFromContactResponse?>? {
        // These are the same helper calls behind FriendStatusOpenImpl's getHideFromContact and
        // setHideFromContact.
        return FriendStatusHelper.getHideFromContact()
    }

    override fun setHideFromContactRemote(request: SetHideFromContactRequest): BaseResponse? {
        return FriendStatusHelper.setHideFromContact(request)
    }

    override fun getPrivacySettingsRemote(request: GetPrivacySettingsRequest): BaseDataResponse<PrivacySettings?> {
        // Unlike the other remote getters here, this declares a non-null response, though its data
        // may still be null.
        return FriendRelationHelper.getPrivacySettings(request)
    }

    override fun updateFriendPrivacySettings(request: UpdateFriendPrivacyRequest): Boolean {
        return FriendRelationHelper.updateFriendPrivacySettings(request)
    }

    override fun syncFriendPrivacySettings() {
        FriendRelationHelper.syncFriendPrivacySettings()
    }
}
