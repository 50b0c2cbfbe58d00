package com.dalveren.social.instagram.auth

import android.content.Context

/**
 * Keeps the signed-in Instagram user's access token, in the app's preferences; null while no
 * user has signed in.
 */
class AuthManager(context: Context) {
    private val preferences = context.getSharedPreferences("instagram_auth", Context.MODE_PRIVATE)

    fun getAccessToken(): String? = preferences.getString("access_token", null)
}
