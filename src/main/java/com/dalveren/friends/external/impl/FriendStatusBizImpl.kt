/*
 * Implements FriendStatusApi2 as a stateless bridge. Contact-sync outcomes are routed into
 * ContactFriendEventHandler, while badge, campaign and label queries go to FriendStatusHelper.
 * Chat badge counts come from GetChatBadgeCountInfoHelper, and the coin label view is built
 * directly. The three notify methods turn contact-update results into calls on the event handler.
 */
package com.dalveren.friends.external.impl

import android.app.Activity
import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.dalveren.friendcommon.external.decouple_api.FriendStatusApi2
import com.dalveren.friendcommon.external.module.UnreadCounts
import com.dalveren.friendcommon.status.net.bean.FriendLogoutLoginReportData
import com.dalveren.friends.ContactFriendEventHandler
import com.dalveren.friends.status.FriendStatusHelper
import com.dalveren.friends.status.service.interactor.GetChatBadgeCountInfoHelper
import com.dalveren.friends.status.ui.view.CoinLabelView
import com.dalveren.friends.status.ui.window.RedBubbleWindow

class FriendStatusBizImpl: FriendStatusApi2 {
    /**
     * A forced relation update is reported to the handler's contact-success path along with the
     * raw data string.
     */
    override fun notifyForceUpdateRelation(data: String?) {
        ContactFriendEventHandler.onResponseContactSuccess(data)
    }

    override fun notifyUpdateContactError(code: String?, message: String?) {
        ContactFriendEventHandler.onUpdateContactsBatchError(code, message)
    }

    /**
     * A successful contact update goes to the handler's no-friends path, not to
     * onResponseContactSuccess; keep this pairing in mind when editing either notify method.
     */
    override fun notifyUpdateContactSucceed(data: String?) {
        ContactFriendEventHandler.onResponseContactNoFriends(data)
    }

    override fun isStatusChatTabSeenPref(): Boolean {
        return FriendStatusHelper.isStatusChatTabSeenPref()
    }

    override fun isHideFromContact(): Boolean {
        return FriendStatusHelper.isHideFromContact()
    }

    override fun getRedBadgeAmountExecute() {
        FriendStatusHelper.getRedBadgeAmountExecute()
    }

    override fun refreshChatCount() {
        FriendStatusHelper.refreshChatCount()
    }

    override fun getCampaignWindow(activity: Activity,): RedBubbleWindow {
        return FriendStatusHelper.getCampaignWindow(activity)
    }

    override fun getCampaignId(): String {
        return FriendStatusHelper.getCampaignId()
    }

    /**
     * Unlike the other members, this builds a new CoinLabelView on every call with no attribute
     * set. The declared AppCompatTextView return type requires CoinLabelView to be one.
     */
    override fun getCoinLabelView(context: Context): AppCompatTextView {
        return CoinLabelView(context, null)
    }

    override fun friendStatusTabBadgeUpdate() {
        FriendStatusHelper.friendStatusTabBadgeUpdate()
    }

    /**
     * Both unread counts call the helper's Pref variants, the same calls FriendStatusOpenImpl
     * uses, so the two APIs read from one source.
     */
    override fun getUnreadInteractionCount(): Int {
        return FriendStatusHelper.getUnreadInteractionCountPref()
    }

    override fun getUnreadStatusCount(): Int {
        return FriendStatusHelper.getUnreadStatusCountPref()
    }

    override fun getChatBadgeCountInfo(): UnreadCounts {
        return GetChatBadgeCountInfoHelper.getChatBadgeCountInfo()
    }

    override fun isNeedShowCoinLabel(): Boolean {
        return FriendStatusHelper.isNeedShowCoinLabel()
    }

    override fun isNeedShowCoinBubble(): Boolean {
        return FriendStatusHelper.isNeedShowCoinBubble()
    }

    override fun isNeedShowNewLabel(): Boolean {
        return FriendStatusHelper.isNeedShowNewLabel()
    }

    override fun refreshChatListStatusTabBadge() {
        FriendStatusHelper.refreshChatListStatusTabBadge()
    }

    override fun updateFriendStatusCount(
        updateFriendStatusRequest: FriendLogoutLoginReportData
    ) {
        FriendStatusHelper.updateFriendStatusCount(updateFriendStatusRequest)
    }

}
