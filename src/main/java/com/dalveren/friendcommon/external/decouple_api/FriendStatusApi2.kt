package com.dalveren.friendcommon.external.decouple_api

import android.app.Activity
import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.dalveren.friendcommon.external.bean.CampaignWindow
import com.dalveren.friendcommon.external.module.UnreadCounts
import com.dalveren.friendcommon.status.net.bean.FriendLogoutLoginReportData

/** The friends status badges, counts and campaign views, for the app's screens. */
interface FriendStatusApi2 {
    fun notifyForceUpdateRelation(data: String?)

    fun notifyUpdateContactError(code: String?, message: String?)

    fun notifyUpdateContactSucceed(data: String?)

    fun isStatusChatTabSeenPref(): Boolean

    fun isHideFromContact(): Boolean

    fun getRedBadgeAmountExecute()

    fun refreshChatCount()

    fun getCampaignWindow(activity: Activity): CampaignWindow

    fun getCampaignId(): String

    fun getCoinLabelView(context: Context): AppCompatTextView

    fun friendStatusTabBadgeUpdate()

    fun getUnreadInteractionCount(): Int

    fun getUnreadStatusCount(): Int

    fun getChatBadgeCountInfo(): UnreadCounts

    fun isNeedShowCoinLabel(): Boolean

    fun isNeedShowCoinBubble(): Boolean

    fun isNeedShowNewLabel(): Boolean

    fun refreshChatListStatusTabBadge()

    fun updateFriendStatusCount(updateFriendStatusRequest: FriendLogoutLoginReportData)
}
