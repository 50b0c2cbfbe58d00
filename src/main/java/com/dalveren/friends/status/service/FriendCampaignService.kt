/*
 * Fetches, stores and serves the per-user campaign state that decides whether the friends status
 * tab shows a coin bubble or a coin label, along with its icon and text. onAppForeground runs
 * doUpdateCampaignInfo, which checks login, the feature flag and a one-hour throttle on the
 * calling thread. It then moves to a background executor that checks an A/B group, fetches
 * campaign info, checks the time window and compares the campaign id with the stored one to set
 * the show flags. Most of the state lives in Preference-delegated fields keyed per user, while the
 * icon drawable and the weak references to the window and its activity live only in memory.
 * Clicking the status tab dismisses the window and, once the bubble has been shown, clears the
 * flags and the cached text and URL.
 */
package com.dalveren.friends.status.service

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friends.base.config.FriendFeatureEnabled
import com.dalveren.friends.base.env.env
import com.dalveren.friends.base.sp.Preference
import com.dalveren.friends.status.net.bean.Campaign
import com.dalveren.friends.status.net.bean.FriendCampaignResponse
import com.dalveren.friends.status.net.service.FriendStatusService
import com.dalveren.friends.status.ui.window.RedBubbleWindow
import com.dalveren.friends.util.UiUtils
import com.dalveren.sz.bizcommon.AppContextHolder
import com.dalveren.sz.bizcommon.concurrent.ConcurrentExecutors
import com.dalveren.sz.bizcommon.logger.BizLogger
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

object FriendCampaignService {

    const val TAG = "FriendCampaignHandler"
    /**
     * The same pixel value is passed as both width and height to Glide's override, so the icon is
     * always requested as a square.
     */
    private val ICON_SIZE = UiUtils.dpToPx(13.14f)

    /**
     * Holds the time of the last successful fetch. It is written only by recordCampainUpdateInfo,
     * so a fetch rejected by preCheckData leaves it unchanged and the next foreground event
     * fetches again.
     */
    private var lastUpdateTime by Preference("last_get_campaign_info_time", 0L, userRelated = true)
    var startTime by Preference("campaign_start_time", 0L, userRelated = true)
    var endTime by Preference("campaign_end_time", 0L, userRelated = true)
    /**
     * The default of -1 makes the first fetched campaign count as new, unless the server sends -1
     * as its id.
     */
    var lastCampaignId by Preference("last_get_campaign_id", -1, userRelated = true)
    var lastCampaignIconUrl by Preference("last_get_campaign_url", "", userRelated = true)
    var lastCampaignText by Preference("last_get_campaign_text", "", userRelated = true)

    var isCoinBubbleShowBefore by Preference("is_coin_bubble_show_before", false, userRelated = true)

    var isNeedShowCoinBubble by Preference("is_need_show_coin_bubble", false, userRelated = true)

    var isNeedShowCoinLabel by Preference("is_need_show_coin_label", false, userRelated = true)

    /**
     * These are weak references, so holding the window and its activity here does not keep them
     * alive. handleWindowStatus does nothing once either one has been collected.
     */
    private var weakReference: WeakReference<RedBubbleWindow>? = null
    private var weakReferenceActivity: WeakReference<Activity>? = null
    /**
     * This is set only from the Glide callback, so it stays null until the download finishes or
     * after resetStatus clears it.
     */
    private var campaignDrawable: Drawable? = null

    private const val AB_TEST_KEY = "friends_status.activation_campaign"
    private const val CAMPAIGN_GROUP = "campaign_group"

    fun onAppForeground() {
        doUpdateCampaignInfo()
    }

    fun onAppBackground() {}

    fun doOnClickStatusTab() {
        BizLogger.error(TAG, "doOnClickStatusTab")
        handleWindowStatus()
        resetStatus()
    }

    fun getCampaignDrawable(context: Context): Drawable? {
        return campaignDrawable
    }

    fun getCampaignText(): String {
        return lastCampaignText
    }

    /**
     * Every call builds a new window and replaces both references. Only the most recently created
     * window can be dismissed through doOnClickStatusTab.
     */
    fun getRedBubbleWindow(context: Activity): RedBubbleWindow {
        val redBubbleWindow = RedBubbleWindow(context)
        weakReference = WeakReference(redBubbleWindow)
        weakReferenceActivity = WeakReference(context)
        BizLogger.error(TAG, "getRedBubbleWindow and redBubbleWindow:$redBubbleWindow")
        return redBubbleWindow
    }

    /**
     * Both a persisted flag and the current time window are needed. A stale flag therefore stops
     * showing once endTime passes, even if no new fetch has happened.
     */
    fun isNeedToShowCoinBubble(): Boolean = isNeedShowCoinBubble && isCampaignTimeValid()

    fun isNeedToShowCoinLabel(): Boolean = isNeedShowCoinLabel && isCampaignTimeValid()

    /**
     * For example, with the last update 30 minutes ago this returns false, and after 61 minutes it
     * returns true. At exactly one hour it returns false because the comparison is strict.
     */
    private fun isNeedGetCampaignInfo(): Boolean = lastUpdateTime == 0L ||
        System.currentTimeMillis() - lastUpdateTime >
        TimeUnit.HOURS.toMillis(1)

    private fun getIconUrl(iconId: String): String = "https://cdn.example/file/$iconId"

    /**
     * Glide loads asynchronously through the application context. The result reaches
     * campaignDrawable only through the target callbacks below.
     */
    private fun downloadDrawable() {
        BizLogger.error(TAG, "downloadDrawable lastCampaignIconUrl is $lastCampaignIconUrl")
        if (lastCampaignIconUrl.isNotEmpty()) {
            AppContextHolder.context
                .apply {
                    Glide.with(applicationContext)
                        .load(lastCampaignIconUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(ICON_SIZE, ICON_SIZE)
                        .into(object : CustomTarget<Drawable>() {
                            // Glide calls this when it releases the resource, so the cached
                            // drawable is dropped rather than kept pointing at a cleared bitmap.
                            override fun onLoadCleared(placeholder: Drawable?) {
                                campaignDrawable = null
                                BizLogger.error(TAG, "onLoadCleared")
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable>?
                            ) {
                                campaignDrawable = resource
                                BizLogger.error(TAG, "onResourceReady campaignDrawable is $campaignDrawable")
                            }
                        })
                }
        }
    }

    private fun handleWindowStatus() {
        // The dismiss is posted to the activity's UI thread because the window is a UI object.
        weakReferenceActivity?.get()?.runOnUiThread {
            weakReference?.get()?.dismiss()
        }
    }

    /**
     * The flags and cache are cleared only when the bubble was already marked as shown. Otherwise
     * the state is kept so the bubble can still appear.
     */
    private fun resetStatus() {
        if (isCoinBubbleShowBefore) {
            BizLogger.error(TAG, "usr has click status tab, no need show coin bubble or coin label")
            isNeedShowCoinBubble = false
            isNeedShowCoinLabel = false
            campaignDrawable = null
            resetCache()
        }
    }

    private fun isCampaignTimeValid(): Boolean {
        val currentTime = System.currentTimeMillis()
        // The start is inclusive and the end exclusive. With a start of 1000 and an end of 2000,
        // the times 1000 to 1999 are valid and 2000 is not.
        return startTime <= currentTime && endTime > currentTime
    }

    private fun resetCache() {
        BizLogger.error(TAG, "reset lastCampaignIconUrl and lastCampaignText to null")
        lastCampaignIconUrl = ""
        lastCampaignText = ""
    }

    /**
     * The catch covers only the synchronous checks and the scheduling. Failures inside the
     * background task are caught separately in updateCampaignInfo.
     */
    internal fun doUpdateCampaignInfo() {
        try {
            updateCampaignInfo()
            // The fetch runs asynchronously, so this call uses the URL stored by an earlier run.
            // prepareCampaign downloads again after it stores a new URL.
            downloadDrawable()
        } catch (t: Throwable) {
            BizLogger.error(TAG, "error in doUpdateCampaignInfo()")
        }
    }

    private fun updateCampaignInfo() {
        if (!(env.isLoggedIn() && FriendFeatureEnabled.INSTANCE.isFriendsStatusEnabled && isNeedGetCampaignInfo())) {
            BizLogger.error(
                TAG,
                "no need updateCampaignInfo, isLogin:${env.isLoggedIn()}, " +
                    "isFriendStatusEnable:${FriendFeatureEnabled.INSTANCE.isFriendsStatusEnabled}" +
                    "isNeedGetCampaignInfo:${isNeedGetCampaignInfo()}"
            )
            return
        }
        ConcurrentExecutors.execute {
            BizLogger.error(TAG, "check last update time and need updateCampaignInfo#")
            try {
                val campaignGroup = env.getABTestResult(AB_TEST_KEY)
                BizLogger.error(TAG, "campaignGroup:$campaignGroup")

                if (campaignGroup != CAMPAIGN_GROUP) {
                    BizLogger.error(TAG, "updateCampaignInfo#  not exist in test team, no need request")
                    return@execute
                }

                val campaignInfo = FriendStatusService.INSTANCE.getCampaignInfo()
                // A missing id becomes 0. preCheckData rejects a response without campaignData
                // anyway, so this only matters if campaignData is present with a null id.
                val campaignId = campaignInfo?.data?.campaignData?.campaignId ?: 0

                if (!preCheckData(campaignInfo)) {
                    return@execute
                }

                // For a campaign already seen, the bubble is shown again only if it has not been
                // shown before.
                if (campaignId == lastCampaignId) {
                    // same campaign
                    val isCampaignShowReady = isCoinBubbleShowBefore
                    BizLogger.error(
                        TAG,
                        "updateCampaignInfo#  isCampaignShowReady:$isCampaignShowReady"
                    )
                    isNeedShowCoinBubble = !isCampaignShowReady
                    BizLogger.error(
                        TAG,
                        "updateCampaignInfo#  isNeedAttendCampaign:${isNeedShowCoinBubble}"
                    )
                } else {
                    // new campaign
                    BizLogger.error(TAG, "updateCampaignInfo# new campaign, need attend")
                    isNeedShowCoinBubble = true
                    // A new campaign resets the shown flag and clears the cached text and URL
                    // before prepareCampaign fills them in again.
                    initForNewCampaign()
                }
                // This runs only after preCheckData passes, so the one-hour throttle starts only
                // from an accepted response.
                recordCampainUpdateInfo(campaignId)

                if (isNeedShowCoinBubble) {
                    BizLogger.error(TAG, "isNeedAttendCampaign, prepareCampaign")
                    prepareCampaign(campaignInfo?.data?.campaignData)
                }
                BizLogger.error(
                    TAG,
                    "updateCampaignInfo# response success, isStatusEnable:" +
                        "${campaignInfo?.data?.campaignData}"
                )
            } catch (e: Exception) {
                BizLogger.error(TAG, "updateFriendStatus# response fail, error msg: ${e.message}")
            }
        }
    }

    fun preCheckData(response: BaseDataResponse<FriendCampaignResponse>?): Boolean {
        if (response != null && response.data != null) {
            // An activated privacy toggle is treated the same as missing campaign data. Both show
            // flags are cleared and the response is rejected.
            if (response.data?.campaignData != null && response.data?.privacyToggle?.activated != true) {
                response.data?.campaignData?.campaignId
                // The window times are saved before the range check, so isCampaignTimeValid uses
                // them even when this call returns false.
                startTime = response.data?.campaignData?.startTime ?: 0L
                this.endTime = response.data?.campaignData?.endTime ?: 0L
                val curTime = System.currentTimeMillis()
                if (curTime >= startTime && curTime < this.endTime) {
                    return true
                } else {
                    BizLogger.error(
                        TAG,
                        "not in campaign period, no need attend campaign, " +
                            "startTime:$startTime, " +
                            "endTime:${this.endTime}" +
                            "curTime:$curTime"
                    )
                    return false
                }
            } else {
                isNeedShowCoinLabel = false
                isNeedShowCoinBubble = false

                BizLogger.error(
                    TAG,
                    "updateCampaignInfo#  campaignData is null or " +
                        "response.data.privacyToggle.activated: ${response.data?.privacyToggle?.activated}"
                )
                return false
            }
        }
        // A null response or null data returns false without touching any stored state.
        return false
    }

    fun prepareCampaign(campaign: Campaign?) {
        // Kotlin's toString on a null value gives the text "null", so a missing iconId or
        // copyWriting is stored as that text rather than as an empty string.
        lastCampaignIconUrl = getIconUrl(campaign?.iconId.toString())
        lastCampaignText = campaign?.copyWriting.toString()
        downloadDrawable()
    }

    fun initForNewCampaign() {
        isCoinBubbleShowBefore = false
        resetCache()
    }

    /**
     * Keeping the id and the timestamp together ties the same-campaign check and the throttle to
     * the same accepted response.
     */
    fun recordCampainUpdateInfo(campaignId: Int) {
        lastCampaignId = campaignId
        lastUpdateTime = System.currentTimeMillis()
    }
}
