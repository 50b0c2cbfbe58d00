package com.dalveren.friends.bridge.bean

import com.dalveren.navigator.JsonModel

/**
 * 获取好友设置
 */

data class GetFriendSettingResponse(
    val hasLinkFB: Boolean
): JsonModel()
