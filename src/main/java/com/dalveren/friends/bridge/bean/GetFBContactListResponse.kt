package com.dalveren.friends.bridge.bean

import com.dalveren.friends.fbcontact.db.bean.FBContact
import com.dalveren.navigator.JsonModel

/**
 * 获取FB联系人
 */

data class GetFBContactListResponse(
    val friends: List<FBContact>?
) : JsonModel()
