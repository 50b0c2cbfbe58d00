package com.dalveren.social.instagram.auth

import android.content.Context
import com.dalveren.sdk.enqueueGet
import com.dalveren.social.instagram.api.ApiListener
import com.dalveren.social.instagram.api.ErrorResponse
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import okhttp3.OkHttpClient

/**
 * Keeps the signed-in Instagram user's access token, in the app's preferences; null while no
 * user has signed in. The token is long-lived and renewed through the Graph API before it runs out.
 */
class AuthManager(context: Context, private val httpClient: OkHttpClient) {
    private val preferences = context.getSharedPreferences("instagram_auth", Context.MODE_PRIVATE)

    fun getAccessToken(): String? = preferences.getString("access_token", null)

    /**
     * Exchanges the stored token for a new one (the Graph API's refresh_access_token) and stores
     * it; the listener hears the new token or the API's error. Without a token nothing is asked.
     */
    fun renewToken(listener: ApiListener<String>) {
        val token = getAccessToken() ?: return
        httpClient.enqueueGet("https://graph.instagram.com/refresh_access_token", {
            addQueryParameter("grant_type", "ig_refresh_token")
            addQueryParameter("access_token", token)
        }, { response ->
            try {
                val body = response.body()?.string()
                if (response.isSuccessful) {
                    val renewed = Gson().fromJson(body, RenewResponse::class.java).accessToken
                    preferences.edit().putString("access_token", renewed).apply()
                    listener.onSuccess(renewed)
                } else {
                    val error = Gson().fromJson(body, ErrorResponse::class.java).error
                    listener.onError(error.code, error.message)
                }
            } catch (e: Exception) {
                listener.onError(-1, e.message ?: "Unknown Error")
            }
        }, { e ->
            listener.onError(-1, e.message ?: "Unknown Error")
        })
    }

    private class RenewResponse(@SerializedName("access_token") val accessToken: String)
}
