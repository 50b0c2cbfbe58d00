package com.dalveren.cookiesmanager.store

import android.content.Context
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.cookiesmanager.remote.response.CookieResponse
import com.google.gson.Gson

/**
 * The last cookie service answer, kept in memory and in the app's preferences (when
 * CookieFacade.appContext is set) so it survives a restart.
 */
internal object CookieLocalStore {

    private const val PREF_NAME = "cookies_manager"
    private const val KEY_RESPONSE = "cookie_response"
    private val gson = Gson()

    @Volatile
    private var cached: CookieResponse? = null

    var response: CookieResponse?
        get() {
            cached?.let { return it }
            val json = prefs()?.getString(KEY_RESPONSE, null) ?: return null
            return try {
                gson.fromJson(json, CookieResponse::class.java).also { cached = it }
            } catch (e: Exception) {
                null
            }
        }
        set(value) {
            cached = value
            prefs()?.edit()?.apply {
                if (value == null) remove(KEY_RESPONSE) else putString(KEY_RESPONSE, gson.toJson(value))
            }?.apply()
        }

    private fun prefs() = CookieFacade.appContext?.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
}
