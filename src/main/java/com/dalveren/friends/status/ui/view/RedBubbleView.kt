package com.dalveren.friends.status.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dalveren.friends.status.service.FriendCampaignService

/** The campaign bubble's text and coin icon. */
class RedBubbleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        text = FriendCampaignService.getCampaignText()
        setCompoundDrawablesWithIntrinsicBounds(FriendCampaignService.getCampaignDrawable(context), null, null, null)
    }

    /** The width the bubble needs for its text, icon and padding. */
    val calculateWidth: Int
        get() {
            val icon = compoundDrawables[0]?.intrinsicWidth ?: 0
            return paint.measureText(text.toString()).toInt() + icon + compoundDrawablePadding + paddingLeft + paddingRight
        }
}
