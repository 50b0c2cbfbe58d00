package com.dalveren.friends.bridge.bean

/**
 * 获取FB联系人
 */

data class GetFBContactListRequest(
    val userIds: List<Int>? = null,
    val limit: Int?=null
)
