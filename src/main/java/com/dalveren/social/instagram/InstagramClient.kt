package com.dalveren.social.instagram

import android.content.Context
import com.dalveren.social.instagram.api.InstagramAPI
import com.dalveren.social.instagram.api.InstagramAPIImpl
import com.dalveren.social.instagram.auth.AuthManager
import okhttp3.OkHttpClient

/**
 * The app's Instagram connection: the Graph API over the given HTTP client, and the signed-in
 * user's access token (renewed over the same client).
 */
class InstagramClient(context: Context, httpClient: OkHttpClient) {
    private val api: InstagramAPI = InstagramAPIImpl(httpClient)
    private val authManager = AuthManager(context, httpClient)

    fun api(): InstagramAPI = api

    fun authManager(): AuthManager = authManager
}
