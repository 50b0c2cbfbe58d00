package com.dalveren.app.manager

import com.dalveren.app.appuser.UserInfo
import javax.inject.Inject

/** The signed-in session of the chat screens: enabled while a user is signed in. */
class SessionManager @Inject constructor(private val userInfo: UserInfo) {

    fun isEnabled(): Boolean = userInfo.isLoggedIn
}
