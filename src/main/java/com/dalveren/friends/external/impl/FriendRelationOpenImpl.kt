/*
 * Implements FriendRelationOpenApi by delegating every call to FriendRelationHelper, and holds no
 * state. Reads and privacy calls pass straight through. Delete and block wrap the caller's
 * optional FriendOperationCallback in a ResultListener so the helper's results reach it. With a
 * null callback the operation still runs and its outcome is dropped.
 */
package com.dalveren.friends.external.impl

import com.dalveren.friendcommon.FriendOperationCallback
import com.dalveren.friendcommon.bridge.bean.GetShopeeFriendListRequest
import com.dalveren.friendcommon.external.open_api.FriendRelationOpenApi
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetPrivacySettingsRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateFriendPrivacyRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.BlockFriendsRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.DeleteFriendRequest
import com.dalveren.friends.ResultListener
import com.dalveren.friends.relation.FriendRelationHelper

class FriendRelationOpenImpl: FriendRelationOpenApi {

    override fun syncShopeeFriends() {
        FriendRelationHelper.syncShopeeFriends()
    }

    override fun getNewShopeeFriends(): List<ShopeeFriend> {
        // The flag is fixed at true here, matching FriendRelationBizImpl.
        return FriendRelationHelper.getNewShopeeFriends(true)
    }

    override fun getShopeeFriends(request: GetShopeeFriendListRequest): List<ShopeeFriend> {
        return FriendRelationHelper.getShopeeFriends(request)
    }

    override fun getPrivacySettings(request: GetPrivacySettingsRequest) {
        // Issues the same helper request as SettingBizImpl.getPrivacySettingsRemote, but this
        // interface returns nothing to its caller.
        FriendRelationHelper.getPrivacySettings(request)
    }

    override fun syncFriendPrivacySettings() {
        FriendRelationHelper.syncFriendPrivacySettings()
    }
    override fun updateFriendPrivacySettings(request: UpdateFriendPrivacyRequest): Boolean {
        return FriendRelationHelper.updateFriendPrivacySettings(request)
    }

    override fun deleteShopeeFriend(
        request: DeleteFriendRequest,
        callback: FriendOperationCallback?
    ) {
        // The anonymous ResultListener is typed on String, yet success carries no value, and
        // failure forwards only the error message text.
        FriendRelationHelper.deleteShopeeFriend(request, object: ResultListener<String> {
            override fun onSuccess() {
                callback?.onSuccess()
            }

            override fun onFailed(errorMsg: String) {
                callback?.onFailed(errorMsg)
            }
        })
    }

    override fun blockShopeeFriends(
        request: BlockFriendsRequest,
        callback: FriendOperationCallback?
    ) {
        // Uses the same adapter as deleteShopeeFriend; block results reach the caller only through
        // this listener.
        FriendRelationHelper.blockShopeeFriends(request, object: ResultListener<String> {
            override fun onSuccess() {
                callback?.onSuccess()
            }

            override fun onFailed(errorMsg: String) {
                callback?.onFailed(errorMsg)
            }
            }
        )
    }

    /**
     * isInit is passed through unchanged; how it affects the result is decided inside the helper.
     */
    override fun isRedDotVisible(isInit: Boolean): Boolean {
        return FriendRelationHelper.isRedDotVisible(isInit)
    }

}
