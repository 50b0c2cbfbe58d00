package com.dalveren.app.ui.chat2

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.viewmodel.chat2.ChatItem2
import com.dalveren.app.ui.base.BaseCell2
import com.dalveren.app.ui.common.AvatarView
import com.dalveren.app.util.AppRouter
import com.dalveren.design.badgeview.BadgeView
import com.dalveren.es.R

/**
 * One conversation row of the chat list: the other user's avatar and name, the last message, its
 * time, the unread count and the pending offers. Built in code, so its owner calls
 * onFinishInflate to inflate the row once.
 */
@SuppressLint("ViewConstructor")
class ChatItemView(context: Context, isSelectMode: Boolean, tabType: Int) : LinearLayout(context), BaseCell2<ChatItem2> {

    private var inflated = false
    lateinit var avatarView: AvatarView
    lateinit var nameText: TextView
    lateinit var messageText: TextView
    lateinit var timeText: TextView
    lateinit var offerText: TextView
    lateinit var badgeView: BadgeView

    /** The bound conversation; the list's router and user, which its owner sets. */
    @JvmField var chatItem: ChatItem2? = null
    @JvmField var navigator: AppRouter? = null
    @JvmField var shopInfo: UserInfo? = null
    /** The list tab the row is shown in. */
    @JvmField val pageSource = tabType
    /** The user whose live stream the row opened last. */
    @JvmField val targetUser = TargetUser()

    class TargetUser {
        @JvmField var userId = 0L
    }

    public override fun onFinishInflate() {
        if (!inflated) {
            inflated = true
            View.inflate(context, R.layout.chat_item_view, this)
            avatarView = findViewById(R.id.chat_item_avatar)
            nameText = findViewById(R.id.chat_item_name)
            messageText = findViewById(R.id.chat_item_message)
            timeText = findViewById(R.id.chat_item_time)
            offerText = findViewById(R.id.chat_item_offer)
            badgeView = findViewById(R.id.chat_item_badge)
        }
        super.onFinishInflate()
    }

    override fun bind(data: ChatItem2) {
        chatItem = data
        // A user who is live has an avatar that opens the live stream; other avatars leave taps to the row.
        if (data.livestreamSessionId != null) {
            avatarView.setOnClickListener(LivestreamClickListener(this))
        } else {
            avatarView.setOnClickListener(null)
            avatarView.isClickable = false
        }
        // A masked profile shows its masked name; otherwise a friend's contact name comes first.
        val name = if (data.isMaskedProfile) data.maskedUsername else data.displayName ?: data.username
        avatarView.loadAvatar(data.userId, name)
        nameText.text = name
        messageText.text = data.lastMessage
        timeText.text = DateUtils.getRelativeTimeSpanString(data.lastMsgTime * 1000)
        offerText.visibility = if (data.offerCount > 0) View.VISIBLE else View.GONE
        offerText.text = if (data.offerCount > 1) {
            AppTools.getString(R.string.sp_you_have_x_pending_offers, data.offerCount.toString())
        } else {
            AppTools.getString(R.string.sp_you_have_1_pending_offer)
        }
        badgeView.setNumber(data.unreadCount)
    }
}
