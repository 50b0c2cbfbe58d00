package com.dalveren.cookiesmanager

import com.dalveren.cookiesmanager.remote.RemoteResult
import com.dalveren.cookiesmanager.remote.request.CookieListRequest
import com.dalveren.cookiesmanager.remote.response.CookieResponse

/**
 * A cookie store: reads and writes cookies and the user's cookie preferences. The WebView store
 * works locally only; the remote store also talks to the cookie consent service.
 */
internal interface CookieApi {

    fun getCookie(url: String?): String

    fun setCookie(url: String?, cookie: String?): RemoteResult<Boolean>

    fun fetchCookiesByPreferences(
        id: Int,
        preferences: MutableList<CookieListRequest.CookiePreference?>,
    ): RemoteResult<CookieResponse>

    fun fetchCookie(id: Int): RemoteResult<CookieResponse>

    fun updateCookie(id: Int): RemoteResult<CookieResponse>

    fun fetchCookies(id: Int, fromRemote: Boolean): RemoteResult<CookieResponse>

    fun isValidCookie(cookie: String?): Boolean

    /** Sends one preference for every category (category 4) switched on. */
    fun acceptAll(id: Int): RemoteResult<CookieResponse> =
        fetchCookiesByPreferences(id, mutableListOf(CookieListRequest.CookiePreference(CATEGORY_ALL, 1)))

    /** Sends one preference for every category (category 4) switched off. */
    fun rejectAll(id: Int): RemoteResult<CookieResponse> =
        fetchCookiesByPreferences(id, mutableListOf(CookieListRequest.CookiePreference(CATEGORY_ALL, 0)))

    companion object {
        const val CATEGORY_ALL = 4
    }
}
