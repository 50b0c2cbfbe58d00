/*
 * A non-focusable, wrap-content popup that shows a red bubble centred under an anchor view and
 * hides itself after five seconds. show() places the popup, then sets the persisted showing flag
 * and the service's shown-before flag. It also posts a delayed task: if the service still wants
 * the bubble or label, it switches to label mode, clears the flag and dismisses. isCurrentShowing
 * reads the persisted flag, not whether the popup is on screen.
 */
package com.dalveren.friends.status.ui.window

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalveren.friendcommon.external.bean.CampaignWindow
import com.dalveren.es.R
import com.dalveren.friends.base.sp.Preference
import com.dalveren.friends.status.service.FriendCampaignService
import com.dalveren.friends.status.ui.view.RedBubbleView
import com.dalveren.sz.bizcommon.logger.BizLogger

class RedBubbleWindow(private val context: Activity) : CampaignWindow(context) {
    private var redBubbleView: RedBubbleView? = null
    /**
     * The value is stored in a user-scoped preference, so it survives restarts and is kept per
     * user. In this class it is set true in show() and cleared only by the delayed task.
     */
    var isCoinBubbleViewShowing: Boolean by Preference("is_coin_bubble_showing", false, userRelated = true)

    init {
        setBackgroundDrawable(null)
        initPopupWindow()
    }

    private fun initPopupWindow() {
        isFocusable = false
        isOutsideTouchable = false

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val chatContentView = inflater.inflate(R.layout.red_bubble_view, null)
        // If the id is absent this stays null, and show() then treats the bubble width as 0.
        redBubbleView = chatContentView?.findViewById(R.id.bubble_view)
        contentView = chatContentView
    }

    override fun dismiss() {
        try {
            // Nothing is dismissed while the activity is finishing. The listener runs only after
            // super.dismiss() succeeds, and any throwable is logged rather than rethrown.
            if (!context.isFinishing) {
                super.dismiss()
                BizLogger.e(TAG, "dissmiss call $this")
                disMissListener?.onDismiss()
            }
        } catch (e: Throwable) {
            BizLogger.logException(e, "$TAG dismiss")
        }
    }

    override val isCurrentShowing: Boolean
        get() = isCoinBubbleViewShowing

    override fun show(anchor: View?) {
        try {
            BizLogger.e("FriendCampaignHandler", "show# show popupwindow $this")
            val width = anchor?.measuredWidth
            val bubbleWidth = redBubbleView?.calculateWidth ?: 0
            // Centres the bubble under the anchor. For example, an anchor 200 wide and a bubble 80
            // wide give 100 - 40 = 60. An unmeasured anchor gives a negative offset.
            val xOffset: Int = (width ?: 0) / 2 - bubbleWidth / 2

            showAsDropDown(anchor, xOffset, 0)

            isCoinBubbleViewShowing = true
            FriendCampaignService.isCoinBubbleShowBefore = true

            // Posted on the anchor with a 5000 ms delay. When anchor is null the task is never
            // posted, so the flag stays true.
            anchor?.postDelayed(
                {
                    try {
                        if (FriendCampaignService.isNeedShowCoinBubble || FriendCampaignService.isNeedShowCoinLabel) {
                            FriendCampaignService.isNeedShowCoinLabel = true // 显示coin&label
                            isCoinBubbleViewShowing = false // 隐藏气泡标识位
                            FriendCampaignService.isNeedShowCoinBubble = false // 不需要显示气泡
                            if (!context.isFinishing) {
                                dismiss() // 隐藏气泡
                            }
                        } else {
                            BizLogger.e("FriendCampaignHandler", "is already click status tab")
                        }
                    } catch (ignore: Throwable) {
                        BizLogger.logException(ignore, TAG)
                    }
                },
                5000,
            )
        } catch (ignore: Throwable) {
            BizLogger.logException(ignore, TAG)
        }
    }

    companion object {
        const val TAG = "RedBubbleWindow"
    }
}
