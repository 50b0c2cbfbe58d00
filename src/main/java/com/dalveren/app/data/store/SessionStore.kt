package com.dalveren.app.data.store

import com.dalveren.app.appuser.UserInfo

/** The session's locale (the device's) and the signed-in user's id, as strings. */
class SessionStore(private val deviceStore: DeviceStore, private val userInfo: UserInfo) {
    val locale: String
        get() = deviceStore.getLocaleTag()

    val userId: String
        get() = userInfo.getUserId().toString()
}
