package com.dalveren.app.util

import android.app.Application
import com.dalveren.app.appuser.UserInfo

/**
 * The app-wide state of who is signed in: bound to the application at start, told of each user
 * change (at start and on login or logout), and read by code that has no component at hand.
 */
object UserStateHelper {
    var application: Application? = null
        private set

    var userId: Int = 0
        private set

    var isLoggedIn: Boolean = false
        private set

    fun init(application: Application) {
        this.application = application
    }

    fun onUserChanged(userInfo: UserInfo) {
        userId = userInfo.userId
        isLoggedIn = userInfo.isLoggedIn
    }
}
