package com.dalveren.social.instagram.auth

import android.app.Activity

/** Opens the Instagram sign-in page at the given address; the outcome comes back under requestCode. */
interface AuthRedirector {
    fun redirectToAuthPage(activity: Activity, requestCode: Int, url: String)
}
