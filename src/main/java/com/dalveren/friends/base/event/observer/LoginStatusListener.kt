package com.dalveren.friends.base.event.observer

/**
 * Told by [LoginObserver] each time the app posts its login status.
 */
interface LoginStatusListener {
    fun onLoginStatusChanged(isLoggedIn: Boolean, hasUserChanged: Boolean, hasSessionChanged: Boolean)
}
