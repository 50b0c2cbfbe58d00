/*
 * Gives other modules one entry point into the friends status feature by forwarding each call to
 * the component that does the work. Unread counts and the chat-tab-seen flag are read from and
 * written to the shared FriendInitializer.friendPreference store. Badge, campaign, notification
 * and status-enable calls go to their own service objects. The network methods hand back
 * FriendStatusService's response objects directly rather than through a callback, so
 * isHideFromContact makes its request and reads the result in the same call.
 */
package com.dalveren.friends.status

import android.app.Activity
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.sdk.modules.UserInfoModule
import com.dalveren.app.sdk.modules.contactModules.ContactBadgeModule
import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.base.net.BaseResponse
import com.dalveren.friendcommon.external.module.FriendModuleHolder
import com.dalveren.friendcommon.phonecontact.net.bean.GetHideFromContactResponse
import com.dalveren.friendcommon.phonecontact.net.bean.SetHideFromContactRequest
import com.dalveren.friendcommon.status.net.bean.FriendLogoutLoginReportData
import com.dalveren.friendcommon.status.net.bean.FriendStatusSettings
import com.dalveren.friends.base.config.FeatureEnableHelper
import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.friends.status.net.service.FriendStatusService
import com.dalveren.friends.status.service.FriendCampaignService
import com.dalveren.friends.status.service.FriendStatusHandler
import com.dalveren.friends.status.service.interactor.FriendsStatusTabBadgeHelper
import com.dalveren.friends.status.service.interactor.GetRedBadgeAmountService
import com.dalveren.friends.status.service.notification.FriendNotifyManager
import com.dalveren.friends.friends.UpdateUnreadStatusAndInteractionCountHandler
import com.dalveren.friends.status.ui.window.RedBubbleWindow
import com.dalveren.sdk.SdkHelper
import java.util.Objects

object FriendStatusHelper {

    /**
     * The cast must succeed before anything runs: a null contact module makes requireNonNull throw
     * NullPointerException, and a module of another type throws ClassCastException, so the chat
     * interactor is started only when a ContactBadgeModule is present.
     */
    fun refreshChatCount() {
        // requires the app's contact module to be registered
        Objects.requireNonNull(FriendModuleHolder.instance.contactModule() as ContactBadgeModule?)
        ShopeeApplication.get().component.chatInteractor().start()
    }

    fun getUnreadInteractionCountPref(): Int =
        FriendInitializer.friendPreference.getUnreadInteractionsCount()

    fun getUnreadStatusCountPref(): Int =
        FriendInitializer.friendPreference.getUnreadStatusCount()

    /**
     * Overwrites the stored unread status count that getUnreadStatusCountPref later returns.
     */
    fun setUnreadStatusCountPref(unreadCount: Int) {
        FriendInitializer.friendPreference.setUnreadStatusCount(unreadCount)
    }

    fun isStatusChatTabSeenPref(): Boolean = FriendInitializer.friendPreference.isChatTabSeen()

    /**
     * All three checks must pass. Because && short-circuits, a logged-out user gets false without
     * the feature flag or the seen preference being read. The registry's user module must be a
     * UserInfoModule, or the cast throws.
     */
    fun isNeedShowNewLabel(): Boolean {
        return (SdkHelper.moduleRegistry
            .userInfoModule as UserInfoModule)
            .isUserLoggedIn &&
                FeatureEnableHelper.INSTANCE.isFriendsStatusEnabled() &&
                !isStatusChatTabSeenPref()
    }

    /**
     * Has the same ContactBadgeModule precondition as refreshChatCount before running the tab
     * badge helper; friendStatusTabBadgeUpdate runs that helper with no such check.
     */
    fun refreshChatListStatusTabBadge() {
        // requires the app's contact module to be registered
        Objects.requireNonNull(FriendModuleHolder.instance.contactModule() as ContactBadgeModule?)
        FriendsStatusTabBadgeHelper.execute()
    }

    fun getFriendStatusEnable(): Boolean {
        return FriendStatusHandler.isStatusEnable()
    }

    fun handleFriendInAppNotification(rawData: String) {
        FriendNotifyManager.handleInAppNotification(rawData)
    }

    fun getCampaignWindow(activity: Activity): RedBubbleWindow {
        return FriendCampaignService.getRedBubbleWindow(activity)
    }

    fun isNeedShowCoinLabel(): Boolean {
        return FriendCampaignService.isNeedToShowCoinLabel()
    }

    fun isNeedShowCoinBubble(): Boolean {
        return FriendCampaignService.isNeedToShowCoinBubble()
    }

    /**
     * The campaign id is returned in its string form, so callers compare text rather than numbers.
     */
    fun getCampaignId(): String {
        return FriendCampaignService.lastCampaignId.toString()
    }

    /**
     * A null bean forces both unread counts to be refreshed. Otherwise the reported counts are
     * passed in order, status count first and interaction count second. For example, a bean with 3
     * unread statuses and 5 interactions calls execute(3, 5).
     */
    fun updateFriendStatusCount(bean: FriendLogoutLoginReportData?) {
        if (bean == null) {
            UpdateUnreadStatusAndInteractionCountHandler().execute(
                forceRefreshStatusUnreadCount = true,
                forceRefreshInteractionUnreadCount = true
            )
        } else {
            UpdateUnreadStatusAndInteractionCountHandler().execute(
                bean.unreadStatusCount,
                bean.unreadInteractionCount
            )
        }
    }

    fun getRedBadgeAmountExecute() {
        GetRedBadgeAmountService.execute()
    }

    fun friendStatusTabBadgeUpdate() {
        FriendsStatusTabBadgeHelper.execute()
    }

    // net
    fun getFriendsStatusSettings(): BaseDataResponse<FriendStatusSettings>? {
        // These wrappers return the service's response unchanged, and they may return null.
        return FriendStatusService.INSTANCE.getFriendsStatusSettings()
    }

    fun setHideFromContact(request: SetHideFromContactRequest): BaseResponse? {
        return FriendStatusService.INSTANCE.setHideFromContact(request)
    }

    fun getHideFromContact(): BaseDataResponse<GetHideFromContactResponse?>? {
        return FriendStatusService.INSTANCE.getHideFromContact()
    }

    /**
     * Returns true only when the response is non-null, isSuccess is true and data is non-null. A
     * null response, a failed response or missing data all give false, even if a failed response
     * still carries data.
     */
    fun isHideFromContact(): Boolean {
        val hideFromContact = getHideFromContact()
        if (hideFromContact?.isSuccess == true) {
            hideFromContact.data?.let {
                return it.hideFromContact
            }
        }
        return false
    }

    /**
     * Comparing with == true turns a null or false result from the handler into false.
     */
    fun getHideFromContactWithCheck(): Boolean {
        return FriendStatusHandler.getHideFromContactWithCheck() == true
    }
}
