package com.dalveren.friendcommon.relation.phone_contact_relation.net.bean

/** The number of chats with friends to store. */
data class UpdateChatCounterRequest(val friendChatCounter: Int)
