package com.dalveren.app.util

import android.content.Context
import com.dalveren.app.appuser.UserInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixtefen.android.appkit.tools.AppTools

/**
 * The app's Firebase Analytics instance: none until [init], and the signed-in user it reports
 * under, by the hash of the user id (as the app's start hands Firebase the user).
 */
class FirebaseAnalyticsHelper {
    var firebaseAnalytics: FirebaseAnalytics? = null
        private set

    fun init(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    fun setUserInfo(userInfo: UserInfo) {
        firebaseAnalytics?.setUserId(AppTools.sha256(userInfo.userId.toString()))
    }
}
