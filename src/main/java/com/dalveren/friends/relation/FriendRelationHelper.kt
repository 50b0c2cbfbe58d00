/*
 * Forwards friend and contact operations to three backends and adds almost no logic of its own.
 * Phone-contact data goes to FriendInitializer.phoneContactFriendRepository. Privacy settings and
 * the remote two-way relation list go to PhoneContactFriendService.INSTANCE. Friend-list, block,
 * delete and visibility calls go to ShopeeFriendRepository.getInstance(), which is fetched again
 * on every call. The only state is isUseNewFriendSDK, which isUseNewSDKLogic overwrites each time
 * it runs. Results, nullability and listener callbacks are passed through unchanged.
 */
package com.dalveren.friends.relation

import com.dalveren.app.sdk.modules.contactModules.ContactSyncModule
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.friendcommon.RefreshFriendInfoCallback
import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.base.net.BaseResponse
import com.dalveren.friendcommon.bridge.bean.GetShopeeFriendListRequest
import com.dalveren.friendcommon.external.module.FriendModuleHolder
import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.friendcommon.phonecontact.net.bean.SetPrivacySettingRequest
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetPrivacySettingsRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserLatestActivityChatRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserLatestActivityChatData
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.PrivacySettings
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.SyncShopeeFriendsRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateChatCounterRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateFriendPrivacyRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.BlockFriendsRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.DeleteFriendRequest
import com.dalveren.friends.ResultListener
import com.dalveren.friends.base.config.FeatureEnableHelper
import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetTwoWayRelationUserIdRequest
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetTwoWayRelationUserIdResponse
import com.dalveren.friends.relation.phone_contact_relation.net.service.PhoneContactFriendService
import com.dalveren.friends.relation.phone_contact_relation.service.FriendRelationUpdateService
import com.dalveren.friends.relation.shopee_friend_relation.service.ShopeeFriendRepository

object FriendRelationHelper {

    /**
     * Starts as true and is public and mutable, so any caller can change it. It holds the value
     * from the last isUseNewSDKLogic call, so reading it before the first call gives the initial
     * true.
     */
    var isUseNewFriendSDK = true

    /**
     * Returns the repository's nullable list as is, so callers must handle null as well as an
     * empty list.
     */
    fun getContacts(request: GetContactListRequest): List<Contact>? {
        return FriendInitializer.phoneContactFriendRepository
            .getContacts(request)
    }

    /**
     * Only userId is taken from the request and passed to the repository.
     */
    fun getContact(request: GetContactRequest): Contact? {
        return FriendInitializer.phoneContactFriendRepository
            .getContact(request.userId)
    }

    fun deleteContacts(userIds: List<Int>) {
        FriendInitializer.phoneContactFriendRepository.deleteFriendContacts(userIds)
    }

    /**
     * Both callbacks go to the repository untouched. onSuccess receives nullable chat data
     * together with a seller flag, and onError receives a nullable exception.
     */
    fun getUserLatestActivityChat(
        request: UserLatestActivityChatRequest,
        onSuccess: (latestActivityChat: UserLatestActivityChatData?, isSeller: Boolean) -> Unit,
        onError: (Exception?) -> Unit
    ) {
        FriendInitializer.phoneContactFriendRepository
            .getUserLatestActivityChat(request, onSuccess, onError)
    }

    fun clearContacts() {
        FriendInitializer.phoneContactFriendRepository.clearFriendContacts()
    }

    fun syncUserInfoByUserId(list: List<Int>) {
        FriendInitializer.phoneContactFriendRepository.syncUserInfoByUserId(list)
    }

    /**
     * Picks an overload by max. For example, max = 5 calls the three-argument refreshFriendInfo
     * with 5, and max = null calls the two-argument form, which takes no limit.
     */
    fun refreshFriendInfo(
        request: SyncShopeeFriendsRequest,
        callback: RefreshFriendInfoCallback?,
        max: Int?
    ) {
        max?.let {
            FriendInitializer.phoneContactFriendRepository
                .refreshFriendInfo(request, callback, it)
        }?: FriendInitializer.phoneContactFriendRepository
            .refreshFriendInfo(request, callback)
    }

    /**
     * Only friendChatCounter is taken from the request and passed to the repository.
     */
    fun updateChatCounter(updateChatCountRequest: UpdateChatCounterRequest) {
        FriendInitializer.phoneContactFriendRepository
            .updateFriendChatCounter(updateChatCountRequest.friendChatCounter)
    }

    /**
     * Returns the service response directly and does not cache it here, so every call asks
     * PhoneContactFriendService again.
     */
    fun getPrivacySettings(request: GetPrivacySettingsRequest): BaseDataResponse<PrivacySettings?> {
        return PhoneContactFriendService.INSTANCE
            .getPrivacySettings(request.userId)
    }

    fun setPrivacySettings(request: SetPrivacySettingRequest): BaseResponse {
        return PhoneContactFriendService.INSTANCE
            .setPrivacySetting(request)
    }

    fun getFriendsIdsWithMaskingEnabled(): List<Int> {
        return FriendInitializer.phoneContactFriendRepository
            .getFriendsIdsWithMaskingEnabled()
    }

    /**
     * Reloads the flag from FriendsManager on every call, stores it in isUseNewFriendSDK and
     * returns it. Callers that need the current value should call this method rather than read the
     * field.
     */
    fun isUseNewSDKLogic(): Boolean {
        val contactSyncModule = FriendModuleHolder.sharedStore.contactModule as ContactSyncModule
        isUseNewFriendSDK = FriendsManager.loadNewSdkFlag()
        return isUseNewFriendSDK
    }

    /**
     * Reads two-way user IDs from the repository's stored friends, whereas getTwoWayUserIdsRemote
     * asks the service for them.
     */
    fun getTwoWayUserIdsLocal(): List<Int> {
        return FriendInitializer.phoneContactFriendRepository.getTwoWayUserIdsFromFriend()
    }

    fun getTwoWayUserIdsRemote(request: GetTwoWayRelationUserIdRequest): BaseDataResponse<GetTwoWayRelationUserIdResponse?> {
        return PhoneContactFriendService.INSTANCE
            .getTwoWayUserIdList(request)
    }

    fun updateRelationInfo() {
        FriendRelationUpdateService.process()
    }

    /**
     * The Boolean comes straight from the service call.
     */
    fun updateFriendPrivacySettings(request: UpdateFriendPrivacyRequest): Boolean {
        return PhoneContactFriendService.INSTANCE
            .updateFriendsPrivacySettings(request)
    }

    fun syncShopeeFriends() {
        ShopeeFriendRepository.Companion.getInstance().syncShopeeFriends()
    }

    fun isAutoAddContactFriendEnabled(): Boolean {
        return ShopeeFriendRepository.Companion.getInstance()
            .isAutoAddContactFriendEnabled()
    }

    /**
     * Calls checkAndUpdateFriendsPrivacySettings(false), the same non-job path used by
     * checkAndUpdateFriendsPrivacySettings(false) below, before reading the flag. The read
     * therefore comes after that step, unlike isAutoAddContactFriendEnabled, which reads the flag
     * without it.
     */
    fun isAutoAddContactFriendEnabledByLocalCache(): Boolean {
        ShopeeFriendRepository.Companion.getInstance()
            .checkAndUpdateFriendsPrivacySettings(false)
        return ShopeeFriendRepository.Companion.getInstance()
            .isAutoAddContactFriendEnabled()
    }

    fun getNewShopeeFriends(isSeller: Boolean): List<ShopeeFriend> {
        return ShopeeFriendRepository.Companion.getInstance().getNewShopeeFriends(isSeller)
    }

    fun clearUnreadShopeeFriends() {
        ShopeeFriendRepository.Companion.getInstance().clearUnreadShopeeFriends()
    }

    fun getShopeeFriends(request: GetShopeeFriendListRequest): List<ShopeeFriend> {
        return ShopeeFriendRepository.Companion.getInstance().getShopeeFriends(request)
    }

    fun blockShopeeFriends(request: BlockFriendsRequest, listener: ResultListener<String>?) {
        ShopeeFriendRepository.Companion.getInstance().blockShopeeFriends(request, listener)
    }

    fun deleteShopeeFriend(request: DeleteFriendRequest, listener: ResultListener<String>?) {
        ShopeeFriendRepository.Companion.getInstance().deleteShopeeFriend(request, listener)
    }

    /**
     * isRequestFromJob is forwarded as given. syncFriendPrivacySettings is the fixed true form of
     * this call.
     */
    fun checkAndUpdateFriendsPrivacySettings(isRequestFromJob: Boolean) {
        ShopeeFriendRepository.Companion.getInstance()
            .checkAndUpdateFriendsPrivacySettings(isRequestFromJob)
    }

    fun setTwoWaysFollowFriendsVisible(isVisible: Boolean) {
        ShopeeFriendRepository.Companion.getInstance()
            .setTwoWaysFollowFriendsVisible(isVisible)
    }

    fun isTwoWaysFollowFriendsVisible(): Boolean {
        return ShopeeFriendRepository.Companion.getInstance()
            .isTwoWaysFollowFriendsVisible()
    }

    fun syncFriendPrivacySettings() {
        ShopeeFriendRepository.Companion.getInstance()
            .checkAndUpdateFriendsPrivacySettings(true)
    }

    /**
     * Returns false whenever FeatureEnableHelper reports that two-way follow is disabled.
     * Otherwise it returns the same repository getter that isTwoWaysFollowFriendsVisible uses.
     */
    fun isRedDotVisible(isUseNewFontRedDotStrategy: Boolean): Boolean {
        if (FeatureEnableHelper.INSTANCE.isFriendsTwoWaysFollowEnabled()
        ) {
            return ShopeeFriendRepository.Companion.getInstance()
                .isTwoWaysFollowFriendsVisible()
        }
        return false
    }

    /**
     * Delegates without any feature check, unlike isRedDotVisible.
     */
    fun isRedDotVisibleForContactGuide(): Boolean {
        return ShopeeFriendRepository.Companion.getInstance().isRedDotVisibleForContactGuide()
    }
}
