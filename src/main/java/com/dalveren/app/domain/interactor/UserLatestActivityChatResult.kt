package com.dalveren.app.domain.interactor

import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserLatestActivityChatData

/**
 * A user's latest activity as the chat shows it, and whether it is pinned on top of the chat.
 */
data class UserLatestActivityChatResult(val latestActivity: UserLatestActivityChatData, val isPinTop: Boolean)
