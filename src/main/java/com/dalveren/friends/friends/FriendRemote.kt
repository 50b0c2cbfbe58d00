package com.dalveren.friends.friends

import com.dalveren.friendcommon.RefreshFriendInfoCallback
import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.base.net.BaseResponse
import com.dalveren.friendcommon.phonecontact.net.bean.GetHideFromContactResponse
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneRequest
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneResponse
import com.dalveren.friendcommon.phonecontact.net.bean.SetHideFromContactRequest
import com.dalveren.friendcommon.phonecontact.net.bean.SetPrivacySettingRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.PrivacySettings
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.SyncShopeeFriendsRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateFriendPrivacyRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserLatestActivityChatData
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserLatestActivityChatRequest
import com.dalveren.friendcommon.status.net.bean.FriendStatusSettings
import com.dalveren.friends.fbcontact.db.store.FacebookStore
import com.dalveren.friends.phonecontact.net.service.PhoneContactService
import com.dalveren.friends.relation.phone_contact_relation.db.store.ContactStore
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetTwoWayRelationUserIdRequest
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetTwoWayRelationUserIdResponse
import com.dalveren.friends.relation.phone_contact_relation.net.bean.UnreadCount
import com.dalveren.friends.relation.phone_contact_relation.net.service.PhoneContactFriendService
import com.dalveren.friends.relation.phone_contact_relation.service.PhoneContactFriendRepository
import com.dalveren.friends.relation.shopee_friend_relation.db.store.ShopeeFriendStore
import com.dalveren.friends.relation.shopee_friend_relation.service.ShopeeFriendRepository
import com.dalveren.friends.status.net.bean.FriendCampaignResponse
import com.dalveren.friends.status.net.bean.GetFriendStatusResponse
import com.dalveren.friends.status.net.service.FriendStatusService

/**
 * The server side of the friends module: friend info refreshed into the friend store, privacy
 * and status settings, counts and campaigns. Calls block, so use a background thread.
 */
class FriendRemote(
    friendStore: ContactStore,
    facebookStore: FacebookStore,
    shopeeFriendStore: ShopeeFriendStore
) {
    private val friends = PhoneContactFriendRepository(friendStore, facebookStore, shopeeFriendStore)
    private val repository get() = ShopeeFriendRepository.getInstance()
    private val service get() = PhoneContactFriendService.INSTANCE

    fun checkAndUpdateFriendsPrivacySettings(sync: Boolean) {
        repository.checkAndUpdateFriendsPrivacySettings(sync)
    }

    fun isAutoAddContactFriendEnabled(): Boolean = repository.isAutoAddContactFriendEnabled()

    fun isAutoAddFBFriendEnabled(): Boolean = repository.isAutoAddFBFriendEnabled()

    fun updateFriendsPrivacySettings(request: UpdateFriendPrivacyRequest): Boolean =
        repository.updateFriendsPrivacySettings(request)

    fun getPrivacySettings(userId: Int): BaseDataResponse<PrivacySettings?> = service.getPrivacySettings(userId)

    fun setPrivacySetting(request: SetPrivacySettingRequest): BaseResponse = service.setPrivacySetting(request)

    fun getTwoWayUserIdList(request: GetTwoWayRelationUserIdRequest): BaseDataResponse<GetTwoWayRelationUserIdResponse?> =
        service.getTwoWayUserIdList(request)

    fun getUserPhone(request: GetUserPhoneRequest): BaseDataResponse<GetUserPhoneResponse>? =
        PhoneContactService.INSTANCE.getUserPhone(request)

    fun getUserLatestActivityChat(
        request: UserLatestActivityChatRequest,
        onSuccess: ((UserLatestActivityChatData, Boolean) -> Unit)?,
        onError: ((Exception) -> Unit)?
    ) {
        friends.getUserLatestActivityChat(
            request,
            { data, isPinTop -> if (data != null) onSuccess?.invoke(data, isPinTop) else onError?.invoke(IllegalStateException("No latest activity")) },
            { e -> onError?.invoke(e ?: IllegalStateException("getUserLatestActivityChat failed")) }
        )
    }

    fun syncUserInfoByUserId(userIds: List<Int>) {
        friends.syncUserInfoByUserId(userIds)
    }

    fun refreshFriendInfo(request: SyncShopeeFriendsRequest, callback: RefreshFriendInfoCallback?) {
        friends.refreshFriendInfo(request, callback)
    }

    /** The refresh a follow started; the source only tells where it came from. */
    fun refreshFriendInfo(request: SyncShopeeFriendsRequest, callback: RefreshFriendInfoCallback?, isFromFollow: Int) {
        friends.refreshFriendInfo(request, callback)
    }

    fun getUnreadStatusCount(): BaseDataResponse<UnreadCount?> = service.getUnreadStatusCount()

    fun getUnreadInteractionCount(): BaseDataResponse<UnreadCount?> = service.getUnreadInteractionCount()

    fun getCampaignInfo(): BaseDataResponse<FriendCampaignResponse>? = FriendStatusService.INSTANCE.getCampaignInfo()

    fun getFriendStatusEnable(): BaseDataResponse<GetFriendStatusResponse>? = FriendStatusService.INSTANCE.getFriendStatusEnable()

    fun getFriendsStatusSettings(): BaseDataResponse<FriendStatusSettings>? = FriendStatusService.INSTANCE.getFriendsStatusSettings()

    fun setHideFromContact(request: SetHideFromContactRequest): BaseResponse? = FriendStatusService.INSTANCE.setHideFromContact(request)

    fun getHideFromContact(): BaseDataResponse<GetHideFromContactResponse?>? = FriendStatusService.INSTANCE.getHideFromContact()
}
