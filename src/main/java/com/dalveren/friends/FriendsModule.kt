/*
 * Acts as one process-wide facade over the friends features: phone contacts, Facebook contacts,
 * two-way-follow friends, friend status, privacy settings, campaigns and notifications. Creating
 * the singleton stores the application context in FriendInitializer and AppContextHolder, starts
 * FriendInitializer.init() on a background executor and sets up notification events. Most methods
 * are thin delegations to four stores that the lazy properties read from FriendInitializer, to the
 * two feature impl objects, or to the FriendFeatureEnabled flags. The largest logic works out
 * which contact-list red dots are showing, reports it to DataTrackHelper, and turns the
 * two-way-follow state into a 0 or 1 badge count.
 */
package com.dalveren.friends

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.bridge.bean.AddContactRequest
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneRequest
import com.dalveren.friendcommon.phonecontact.net.bean.SetHideFromContactRequest
import com.dalveren.friendcommon.phonecontact.net.bean.SetPrivacySettingRequest
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.SyncShopeeFriendsRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateFriendPrivacyRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserLatestActivityChatRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserLatestActivityChatData
import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend
import com.dalveren.friends.base.config.FriendFeatureEnabled
import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.friends.base.track.DataTrackHelper
import com.dalveren.friends.fbcontact.service.FacebookModule
import com.dalveren.friends.friends.FacebookModuleImpl
import com.dalveren.friends.friends.ShopeeFriendModuleImpl
import com.dalveren.friends.friends.UpdateUnreadStatusAndInteractionCountHandler
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetTwoWayRelationUserIdRequest
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetTwoWayRelationUserIdResponse
import com.dalveren.friends.relation.phone_contact_relation.service.FriendRelationUpdateService
import com.dalveren.friends.relation.shopee_friend_relation.service.ShopeeFriendModule
import com.dalveren.friends.status.service.FriendCampaignService
import com.dalveren.friends.status.service.notification.FriendNotifyManager
import com.dalveren.friends.status.ui.view.CoinLabelView
import com.dalveren.friends.util.FriendUtil
import com.dalveren.friendcommon.RefreshFriendInfoCallback
import com.dalveren.sdk.SdkHelper
import com.dalveren.sdk.modules.app.contact.ContactSyncListener
import com.dalveren.sz.bizcommon.AppContextHolder
import org.androidannotations.api.BackgroundExecutor
import java.io.IOException

/**
 * The constructor is private, so instances come only from getInstance or initWith. The
 * FacebookModule and ShopeeFriendModule interfaces are met by forwarding to facebookModuleImpl and
 * shopeeFriendModuleImpl.
 */
class FriendsModule private constructor(val applicationContext: Context) : FacebookModule, ShopeeFriendModule {

    /**
     * The context is assigned before init() is queued, so FriendInitializer already holds it when
     * the background task runs. The notification setup runs on the constructing thread and does
     * not wait for init() to finish.
     */
    init {
        FriendInitializer.applicationContext = applicationContext
        AppContextHolder.context = applicationContext
        BackgroundExecutor.execute({
            FriendInitializer.init()
        }, 0L)
        FriendNotifyManager.setupReactNotificationEvent()
    }

    /**
     * Runs synchronously inside getRedBadgeAmount. When either contact-list flag is off it returns
     * without tracking anything. Otherwise it works out which red dots show under the current mode
     * and reports them as a red-dot event. clickOfChatContactList repeats this computation, so any
     * change here must be copied there to keep the two events comparable.
     */
    private fun chatContactListRedDot() {
        if (!isFriendsContactListEnabled() || !isFriendsContactsByAccountEnabled())
            return

        // The guide flags are nullable so that two-way-follow mode can report null ("not
        // applicable") to the tracker instead of false.
        val isContactGuideActuallyVisible: Boolean?
        val isFbGuideActuallyVisible: Boolean?
        val isShopeeFriendShown: Boolean
        val isFdMsgTabActuallyVisible: Boolean
        // In two-way-follow mode only the two-way-follow visibility and the new-friends list
        // count; the contact and FB guides are not evaluated.
        if (isFriendsTwoWaysFollowEnabled()) {
            isShopeeFriendShown = isTwoWaysFollowFriendsVisible()
            // Passing false leaves the current user out of the new-friends list, so an entry for
            // oneself alone does not count.
            isFdMsgTabActuallyVisible = getNewShopeeFriends(false).isNotEmpty()
            isContactGuideActuallyVisible = null
            isFbGuideActuallyVisible = null
        } else {
            // Without two-way follow, a guide counts as visible only when its own red-dot flag is
            // set and auto-add is on. Because of &&, the privacy check inside the helper runs only
            // when the red-dot flag is true.
            isContactGuideActuallyVisible = isRedDotVisibleForContactGuide() && isAutoAddContactFriendEnabledByLocalCache()
            // When the FB feature is off this is false, not null, so the tracker gets an explicit
            // "no".
            isFbGuideActuallyVisible = if (isFriendsFBEnabled()) {
                isRedDotVisibleForFBGuide() && isAutoAddFbFriendEnabledByLocalCache()
            } else {
                false
            }
            isFdMsgTabActuallyVisible = false
            isShopeeFriendShown = false
        }

        // The comparison "== true" is needed because these values are nullable, and null counts as
        // not visible. In legacy mode, for example, contact guide false and FB guide true give
        // true.
        val redDotVisibility: Boolean =
            isContactGuideActuallyVisible == true || isFbGuideActuallyVisible == true || isShopeeFriendShown

        // The type is "new_friends" only when no main red dot shows but new friends exist;
        // otherwise it stays "other", even when nothing shows at all. For example, visible=false
        // with one new friend gives hasRedDot=true and type "new_friends". Visible=true gives
        // "other".
        var currentTab = "other"
        if (!redDotVisibility) {
            if (isFdMsgTabActuallyVisible) {
                currentTab = "new_friends"
            }
        }

        DataTrackHelper.chatContactListRedDot(
            ifGrantContactPermission = FriendUtil.hasContactPermission(),
            ifUploadContacts = isContactGuideActuallyVisible,
            ifUploadFb = isFbGuideActuallyVisible,
            hasRedDot = redDotVisibility || isFdMsgTabActuallyVisible,
            ifWebTwoWayFollow = isShopeeFriendShown,
            redDotType = currentTab
        )
    }

    /**
     * Requests a privacy-settings check with sync = false before reading the auto-add flag, unlike
     * syncFriendPrivacySettings, which passes sync = true.
     */
    private fun isAutoAddContactFriendEnabledByLocalCache(): Boolean {
        friendRemote.checkAndUpdateFriendsPrivacySettings(sync = false)
        return friendRemote.isAutoAddContactFriendEnabled()
    }

    /**
     * Same sequence as the contact helper above, but it reads the FB auto-add flag.
     */
    private fun isAutoAddFbFriendEnabledByLocalCache(): Boolean {
        friendRemote.checkAndUpdateFriendsPrivacySettings(sync = false)
        return friendRemote.isAutoAddFBFriendEnabled()
    }

    /**
     * Gives true only when the response is non-null, isSuccess is set, data is non-null and
     * isActivated() is true. A null response, a failed response or missing data all give false.
     */
    private fun isFriendsStatusSettingActivated(): Boolean {
        return friendRemote.getFriendsStatusSettings()?.takeIf {
            it.isSuccess && it.data != null
        }?.data?.isActivated() ?: false
    }

    companion object {
        const val TAG = "FriendsModule"

        const val SOURCE_PHONEBOOK = 1
        const val SOURCE_FACEBOOK = 2
        const val SOURCE_SHOPEE_FRIEND = 3

        private var instance: FriendsModule? = null

        @JvmStatic
        @Synchronized
        fun getInstance(applicationContext: Context): FriendsModule {
            if (instance == null) {
                instance = FriendsModule(applicationContext)
            }
            // The "!!" cannot fail here, because the check above and the assignment happen under
            // the same lock.
            return instance!!
        }

        /**
         * 是否初始化完成
         */
        @JvmStatic
        @Synchronized
        fun hasInit() = FriendInitializer.isInitialized

        /**
         * Only forces creation, and with it the background initialisation; the instance is
         * discarded.
         */
        @JvmStatic
        @Synchronized
        fun initWith(applicationContext: Context) {
            getInstance(applicationContext)
        }
    }

    /**
     * Kotlin's lazy is synchronized by default. Each value is read from FriendInitializer once, on
     * first access, and kept from then on. If FriendInitializer later replaces the object, these
     * properties still return the first one.
     */
    internal val contactFriendManager by lazy { FriendInitializer.contactFriendManager }
    internal val friendStore by lazy { FriendInitializer.oldFriendStore }
    internal val friendRemote by lazy { FriendInitializer.friendRemote }
    internal val friendPreference by lazy { FriendInitializer.friendPreference }

    /**
     * The impl objects are created on first use. The two-way-follow, new-friends and guide checks
     * all go through the same shopeeFriendModuleImpl instance.
     */
    private val shopeeFriendModuleImpl by lazy { ShopeeFriendModuleImpl() }
    private val facebookModuleImpl by lazy { FacebookModuleImpl() }

    /**
     * A fresh handler is built for every call. The two flags choose whether the status count, the
     * interaction count or both are updated.
     */
    fun updateFriendStatusCount(isDoUpdateStatus: Boolean = true, isDoUpdateInteraction: Boolean = true) {
        UpdateUnreadStatusAndInteractionCountHandler().execute(isDoUpdateStatus, isDoUpdateInteraction)
    }

    override fun setTwoWaysFollowFriendsVisible(isVisible: Boolean) {
        shopeeFriendModuleImpl.setTwoWaysFollowFriendsVisible(isVisible)
    }

    override fun isTwoWaysFollowFriendsVisible(): Boolean {
        return shopeeFriendModuleImpl.isTwoWaysFollowFriendsVisible()
    }

    override fun getShopeeFriends(): List<ShopeeFriend> {
        return shopeeFriendModuleImpl.getShopeeFriends()
    }

    override fun syncShopeeFriends() {
        shopeeFriendModuleImpl.syncShopeeFriends()
    }

    fun addContact(
        activity: Activity,
        request: AddContactRequest,
        listener: ContactSyncListener
    ) {
        contactFriendManager.addContact(activity, request, listener)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        contactFriendManager.onAddContactResult(requestCode, resultCode, data)
    }

    fun clearFriends() {
        friendStore.clear()
    }

    fun deleteFriends(userIds: List<Int>) {
        friendStore.delete(userIds)
    }

    fun updateChatCounter(chatCounter: Int) {
        friendStore.updateChatCounter(chatCounter)
    }

    fun getTwoWayUserIds(): List<Int> {
        return friendStore.twoWayUserIds
    }

    fun getTwoWayUseridList(request: GetTwoWayRelationUserIdRequest): BaseDataResponse<GetTwoWayRelationUserIdResponse?> {
        return friendRemote.getTwoWayUserIdList(request)
    }

    /**
     * Records the red-dot tracking event first, then gives 1 only when both contact-list flags are
     * on and isRedDotVisible is true, otherwise 0. For example, with both flags on, two-way follow
     * enabled and visible, it returns 1. With two-way follow disabled it returns 0, though the
     * tracking event is still sent.
     */
    fun getRedBadgeAmount(isContactAutoMatchEnabled: Boolean): Int {
        chatContactListRedDot()
        return if (isFriendsContactListEnabled() && isFriendsContactsByAccountEnabled() && isRedDotVisible(
                isContactAutoMatchEnabled
            )
        ) 1 else 0
    }

    /**
     * Only two-way-follow mode can give true here; the argument is not read.
     */
    fun isRedDotVisible(isContactAutoMatchEnabled: Boolean): Boolean {
        if (isFriendsTwoWaysFollowEnabled()) {
            return isTwoWaysFollowFriendsVisible()
        }
        return false
    }

    fun getCoinLabelView(context: Context) = CoinLabelView(context, null)

    @Throws(IOException::class)
    fun getCampaignInfo() = friendRemote.getCampaignInfo()

    fun getCampaignWindow(activity: Activity) = FriendCampaignService.getRedBubbleWindow(activity)

    fun isFriendsChatBannerEnabled() = FriendFeatureEnabled.INSTANCE.isFriendsChatBannerEnabled()

    fun isFriendsContactListEnabled() = FriendFeatureEnabled.INSTANCE.isFriendsContactListEnabled()

    fun isFriendsContactsByAccountEnabled() = FriendFeatureEnabled.INSTANCE.isFriendsContactsByAccountEnabled()

    fun isFriendsFBEnabled() = FriendFeatureEnabled.INSTANCE.isFriendsFBEnabled()

    fun isFriendsStatusEnabled() = FriendFeatureEnabled.INSTANCE.isFriendsStatusEnabled()

    fun isNeedShowCoinLabel() = FriendCampaignService.isNeedToShowCoinLabel()

    fun isNeedShowCoinBubble() = FriendCampaignService.isNeedToShowCoinBubble()

    /**
     * The "new" label shows while the user is logged in, the status feature is on and the chat tab
     * has not been marked seen. Calling setStatusChatTabSeenPref(true) clears it.
     */
    fun isNeedShowNewLabel() =
        SdkHelper.moduleRegistry.userInfoModule.isUserLoggedIn() && isFriendsStatusEnabled() && !isStatusChatTabSeenPref()

    fun isStatusChatTabSeenPref() = friendPreference.isChatTabSeen()

    fun setStatusChatTabSeenPref(isSeen: Boolean) {
        friendPreference.setChatTabSeen(isSeen)
    }

    fun getFriendsStatusLastUpdatedTimestampPref() = friendPreference.getLastUpdatedTimestamp()

    fun setFriendsStatusLastUpdatedTimestampPref(timestamp: Long) {
        friendPreference.setLastUpdatedTimestamp(timestamp)
    }

    fun getFriendsStatusInteractionLastUpdatedTimestampPref() = friendPreference.getInteractionLastUpdatedTimestamp()

    fun setFriendsStatusInteractionLastUpdatedTimestampPref(timestamp: Long) {
        friendPreference.setInteractionLastUpdatedTimestamp(timestamp)
    }

    fun getUnreadStatusCountPref() = friendPreference.getUnreadStatusCount()

    fun setUnreadStatusCountPref(count: Int) {
        friendPreference.setUnreadStatusCount(count)
    }

    fun getUnreadInteractionsCountPref() = friendPreference.getUnreadInteractionsCount()

    fun setUnreadInteractionsCountPref(count: Int) {
        friendPreference.setUnreadInteractionsCount(count)
    }

    // Phone Contacts

    fun getContactList(request: GetContactListRequest) = friendStore.getContacts(request)

    fun getContact(userId: Int) = friendStore.getContact(userId)

    fun getFriendsIdsWithMaskingEnabled() = friendStore.getIdsWithMaskingEnabled()

    fun getUserPhoneApi(request: GetUserPhoneRequest) = friendRemote.getUserPhone(request)

    fun getUserLatestActivityChatApi(
        request: UserLatestActivityChatRequest,
        onSuccess: ((UserLatestActivityChatData, Boolean) -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null
    ) {
        friendRemote.getUserLatestActivityChat(request, onSuccess, onError)
    }

    /**
     * The only caller here that passes sync = true. The local-cache helpers above pass false.
     */
    fun syncFriendPrivacySettings() {
        friendRemote.checkAndUpdateFriendsPrivacySettings(sync = true)
    }

    fun isAutoAddContactFriendEnabled() = friendRemote.isAutoAddContactFriendEnabled()

    fun isAutoAddFbFriendEnabled() = friendRemote.isAutoAddFBFriendEnabled()

    /**
     * Sends the updated privacy settings through friendRemote. The auto-add getters below read
     * whatever friendRemote holds afterwards.
     */
    fun updateFriendPrivacySettings(request: UpdateFriendPrivacyRequest) {
        friendRemote.updateFriendsPrivacySettings(request)
    }

    fun getPrivacySettingsApi(flag: Int) = friendRemote.getPrivacySettings(flag)

    fun setPrivacySettingsApi(request: SetPrivacySettingRequest) = friendRemote.setPrivacySetting(request)

    fun handleFriendInAppNotification(rawData: String) {
        FriendNotifyManager.handleInAppNotification(rawData)
    }

    fun getUnreadInteractionCountApi() = friendRemote.getUnreadInteractionCount()

    fun getUnreadStatusCountApi() = friendRemote.getUnreadStatusCount()

    @Throws(IOException::class)
    fun getFriendStatusEnableApi() = friendRemote.getFriendStatusEnable()

    fun trackEnterPrivacySettingPage(isOldUi: Boolean) {
        DataTrackHelper.trackEnterPrivacySettingPage(isOldUi)
    }

    fun trackBlockShopeeFriendsPop(isSwitch: Boolean) {
        DataTrackHelper.trackBlockShopeeFriendsPop(isSwitch)
    }

    fun syncUserInfoById(list: List<Int>) {
        friendRemote.syncUserInfoByUserId(list)
    }

    fun updateRelationInfo() {
        FriendRelationUpdateService.process()
    }

    fun refreshFriendInfoApi(request: SyncShopeeFriendsRequest, callback: RefreshFriendInfoCallback?) {
        friendRemote.refreshFriendInfo(request, callback)
    }

    fun refreshFriendInfoApi(request: SyncShopeeFriendsRequest, callback: RefreshFriendInfoCallback?, isFromFollow: Int) {
        friendRemote.refreshFriendInfo(request, callback, isFromFollow)
    }

    fun setHideFromContactApi(request: SetHideFromContactRequest) = friendRemote.setHideFromContact(request)

    fun getHideFromContactApi() = friendRemote.getHideFromContact()

    /**
     * Both conditions are required: the feature flag, and the activation state fetched through
     * friendRemote on each call.
     */
    fun isFriendsStatusSettingEnabled(): Boolean {
        return FriendFeatureEnabled.INSTANCE.isFriendsStatusSettingEnabled() && isFriendsStatusSettingActivated()
    }

    fun isFriendsTwoWaysFollowEnabled() = FriendFeatureEnabled.INSTANCE.isFriendsTwoWaysFollowEnabled()

    /**
     * Same result as isHideFromContactActivated.
     */
    fun isHideFromContact() = isHideFromContactActivated()

    /**
     * Same pattern as isFriendsStatusSettingActivated. A null, failed or empty response gives
     * false, not an error.
     */
    fun isHideFromContactActivated(): Boolean {
        return friendRemote.getHideFromContact()?.takeIf {
            it.isSuccess && it.data != null
        }?.data?.hideFromContact ?: false
    }

    override fun isRedDotVisibleForContactGuide() = shopeeFriendModuleImpl.isRedDotVisibleForContactGuide()

    /**
     * Uses the same decision rules as chatContactListRedDot, but runs on the background executor
     * and sends the click event. The caller returns at once, without waiting for the event.
     */
    fun clickOfChatContactList() {
        BackgroundExecutor.execute({
            if (!isFriendsContactListEnabled() || !isFriendsContactsByAccountEnabled())
                // return@execute leaves only the lambda, so nothing is tracked when either flag is
                // off.
                return@execute

            val isContactGuideActuallyVisible: Boolean?
            val isFbGuideActuallyVisible: Boolean?
            val isShopeeFriendShown: Boolean
            val isFdMsgTabActuallyVisible: Boolean
            if (isFriendsTwoWaysFollowEnabled()) {
                isShopeeFriendShown = isTwoWaysFollowFriendsVisible()
                isFdMsgTabActuallyVisible = getNewShopeeFriends(false).isNotEmpty()
                isContactGuideActuallyVisible = null
                isFbGuideActuallyVisible = null
            } else {
                isContactGuideActuallyVisible = isRedDotVisibleForContactGuide() && isAutoAddContactFriendEnabledByLocalCache()
                isFbGuideActuallyVisible = if (isFriendsFBEnabled()) {
                    isRedDotVisibleForFBGuide() && isAutoAddFbFriendEnabledByLocalCache()
                } else {
                    false
                }
                isFdMsgTabActuallyVisible = false
                isShopeeFriendShown = false
            }

            val redDotVisibility: Boolean =
                isContactGuideActuallyVisible == true || isFbGuideActuallyVisible == true || isShopeeFriendShown

            // Here too the type is "new_friends" only when no main red dot shows but the
            // new-friends list is non-empty.
            var currentTab = "other"
            if (!redDotVisibility) {
                if (isFdMsgTabActuallyVisible) {
                    currentTab = "new_friends"
                }
            }

            DataTrackHelper.clickOfChatContactList(
                ifGrantContactPermission = FriendUtil.hasContactPermission(),
                ifUploadContacts = isContactGuideActuallyVisible,
                ifUploadFb = isFbGuideActuallyVisible,
                hasRedDot = redDotVisibility || isFdMsgTabActuallyVisible,
                ifWebTwoWayFollow = isShopeeFriendShown,
                redDotType = currentTab
            )
        }, 0L)
    }

    /** START: FB 相关逻辑 **/
    override fun isRedDotVisibleForFBGuide() = facebookModuleImpl.isRedDotVisibleForFBGuide()

    /**
     * The FB calls from here to clearFBContacts are pure forwards to facebookModuleImpl. None of
     * them checks isFriendsFBEnabled.
     */
    override fun getFBContactIds() = facebookModuleImpl.getFBContactIds()

    override fun getFBContact(id: Long) = facebookModuleImpl.getFBContact(id)

    override fun getFBContactList(ids: List<Int>?) = facebookModuleImpl.getFBContactList(ids)

    override fun deleteFBContacts(ids: List<Int>) = facebookModuleImpl.deleteFBContacts(ids)

    override fun clearFBContacts() = facebookModuleImpl.clearFBContacts()

    override fun getFBContactList() = facebookModuleImpl.getFBContactList()

    /**
     * Forwards to the same impl whose new-friends list feeds the red-dot tracking, so clearing it
     * can change what later tracking calls report.
     */
    override fun clearUnreadShopeeFriends() = shopeeFriendModuleImpl.clearUnreadShopeeFriends()

    /**
     * The red-dot code passes false. Other callers choose whether the current user is included.
     */
    override fun getNewShopeeFriends(includeMyself: Boolean): List<ShopeeFriend> = shopeeFriendModuleImpl.getNewShopeeFriends(includeMyself)
    /** END **/
}
