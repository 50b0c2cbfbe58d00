package com.dalveren.friendcommon.external.open_api

import com.dalveren.friendcommon.FriendOperationCallback
import com.dalveren.friendcommon.bridge.bean.GetShopeeFriendListRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetPrivacySettingsRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateFriendPrivacyRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.BlockFriendsRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.DeleteFriendRequest

/** The user's friends and their privacy settings, for other modules (found through the service router). */
interface FriendRelationOpenApi {
    fun syncShopeeFriends()

    fun getNewShopeeFriends(): List<ShopeeFriend>

    fun getShopeeFriends(request: GetShopeeFriendListRequest): List<ShopeeFriend>

    fun getPrivacySettings(request: GetPrivacySettingsRequest)

    fun syncFriendPrivacySettings()

    fun updateFriendPrivacySettings(request: UpdateFriendPrivacyRequest): Boolean

    fun deleteShopeeFriend(request: DeleteFriendRequest, callback: FriendOperationCallback?)

    fun blockShopeeFriends(request: BlockFriendsRequest, callback: FriendOperationCallback?)

    fun isRedDotVisible(isInit: Boolean): Boolean
}
