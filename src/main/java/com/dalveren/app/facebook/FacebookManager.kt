package com.dalveren.app.facebook

import com.dalveren.app.application.ShopeeApplication

/** The app's view of the user's Facebook link. */
class FacebookManager private constructor() {

    /** Whether the signed-in user's account is linked to Facebook (a Facebook token is stored). */
    fun hasFacebook(): Boolean = !ShopeeApplication.get().component.userInfo().fbToken.isNullOrEmpty()

    companion object {
        private val instance = FacebookManager()

        @JvmStatic
        fun getInstance(): FacebookManager = instance
    }
}
