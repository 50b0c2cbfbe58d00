package com.dalveren.friends.status.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.dalveren.friends.status.service.FriendCampaignService

/** The campaign's coin label: its icon and text, read when the view is created. */
class CoinLabelView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        gravity = Gravity.CENTER_VERTICAL
        text = FriendCampaignService.getCampaignText()
        setCompoundDrawablesWithIntrinsicBounds(FriendCampaignService.getCampaignDrawable(context), null, null, null)
    }
}
