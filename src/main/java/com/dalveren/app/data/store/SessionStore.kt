package com.dalveren.app.data.store

import com.dalveren.app.appuser.UserInfo

/** The session's locale (the device's), the signed-in user's id, and the device's ids the login requests send. */
class SessionStore(private val deviceStore: DeviceStore, private val userInfo: UserInfo) {
    val locale: String
        get() = deviceStore.getLocaleTag()

    val userId: String
        get() = userInfo.getUserId().toString()

    fun getClientId(): String = deviceStore.getClientId()

    fun getDeviceId(): String = deviceStore.getDeviceId()

    fun getDeviceFingerprint(): ByteArray = deviceStore.getDeviceFingerprint()

    fun getLanguage(): String = deviceStore.getLanguage()
}
