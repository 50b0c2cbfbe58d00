/*
 * Implements FriendRemoteApi as a stateless adapter that routes each call to a helper object.
 * Relation sync, refresh, chat counters and latest-activity queries go to FriendRelationHelper.
 * Friend-info fetches go to GetFriendInfoHelper, phone lookups to PhoneContactHelper, and in-app
 * notifications to FriendStatusHelper. Most methods pass their arguments through unchanged; the
 * latest-activity call is the one that reshapes its callbacks.
 */
package com.dalveren.friends.external.impl

import com.dalveren.friendcommon.RefreshFriendInfoCallback
import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.external.decouple_api.FriendRemoteApi
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneRequest
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneResponse
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.SyncShopeeFriendsRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateChatCounterRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserLatestActivityChatRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserLatestActivityChatData
import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend
import com.dalveren.friends.phonecontact.PhoneContactHelper
import com.dalveren.friends.relation.FriendRelationHelper
import com.dalveren.friends.relation.phone_contact_relation.service.GetFriendInfoHelper
import com.dalveren.friends.status.FriendStatusHelper
import com.dalveren.sz.bizcommon.logger.BizLogger

class FriendRelationBizImpl: FriendRemoteApi {

    override fun syncShopeeFriends() {
        FriendRelationHelper.syncShopeeFriends()
    }

    override fun refreshFriendInfo(
        request: SyncShopeeFriendsRequest,
        callback: RefreshFriendInfoCallback?,
        pageSource: Int?
    ) {
        // Logs the callback reference before delegating; a null callback appears as "null" in the
        // message.
        BizLogger.e("DecoupleFriend", "call refreshFriendInfo of FriendRelationDecoupleImpl $callback")
        FriendRelationHelper.refreshFriendInfo(request, callback, pageSource)
    }

    override fun getFriendsIdsWithMaskingEnabled(): List<Int> {
       return FriendRelationHelper.getFriendsIdsWithMaskingEnabled()
    }

    override fun getNewShopeeFriends(): List<ShopeeFriend> {
        // Always asks the helper with the flag set to true, the same value FriendRelationOpenImpl
        // uses, so neither API can request the other mode.
        return FriendRelationHelper.getNewShopeeFriends(true)
    }

    override fun updateRelationInfo() {
        FriendRelationHelper.updateRelationInfo()
    }

    override fun updateChatCounter(updateChatCountRequest: UpdateChatCounterRequest) {
        FriendRelationHelper.updateChatCounter(updateChatCountRequest)
    }

    override fun getFriendInfoProcess(source: String?, userIds: List<Int>, userIdsWithChats: List<Int>) {
        GetFriendInfoHelper.execute(source, userIds)
    }

    /**
     * Adapts the nullable Kotlin callbacks to the helper's callback shape. A null error from the
     * helper becomes a new Exception with no message, so onError never receives null.
     */
    override fun getUserLatestActivityChatRemote(
        request: UserLatestActivityChatRequest,
        onSuccess: ((UserLatestActivityChatData, Boolean) -> Unit)?,
        onError: ((Exception) -> Unit)?
    ) {
        // onSuccess and onError are optional; a success without data reaches neither.
        FriendRelationHelper.getUserLatestActivityChat(request,
            { data, isSeller -> if (data != null) onSuccess?.invoke(data, isSeller) },
            { e -> onError?.invoke(e ?: Exception()) })
    }

    override fun getUserPhoneRemote(request: GetUserPhoneRequest): BaseDataResponse<GetUserPhoneResponse>? {
        // Returns the helper's response as is, null included, so callers must handle both a
        // missing response and whatever status it carries.
        return PhoneContactHelper.getUserPhoneRemote(request)
    }

    override fun handleFriendInAppNotification(rawData: String) {
        FriendStatusHelper.handleFriendInAppNotification(rawData)
    }


}
