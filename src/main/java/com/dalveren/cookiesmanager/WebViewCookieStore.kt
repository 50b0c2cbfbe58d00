/*
 * Passes cookie reads and writes straight to the WebView CookieManager with no name checks, while
 * every fetch and update method returns RemoteError. The manager is obtained lazily once and stays
 * null if getInstance throws.
 */
package com.dalveren.cookiesmanager

import android.webkit.CookieManager
import com.dalveren.cookiesmanager.remote.RemoteResult
import com.dalveren.cookiesmanager.remote.request.CookieListRequest
import com.dalveren.cookiesmanager.remote.response.CookieResponse

internal class WebViewCookieStore : CookieApi {

    private val managerLazy by lazy {
        try {
            CookieManager.getInstance()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A null URL, a missing manager or a null value from the manager all give an empty string.
     */
    override fun getCookie(url: String?): String {
        return if (url == null) {
            ""
        } else {
            manager?.getCookie(url) ?: ""
        }
    }

    override fun setCookie(url: String?, cookie: String?): RemoteResult<Boolean> {
        if (url == null) {
            return RemoteResult.RemoteError()
        }
        if (manager == null) {
            return RemoteResult.RemoteError()
        }
        // Unlike the remote store, the cookie string reaches the manager without validation.
        manager!!.setCookie(url, cookie)
        return RemoteResult.RemoteSuccess(true)
    }

    override fun fetchCookiesByPreferences(
        id: Int,
        preferences: MutableList<CookieListRequest.CookiePreference?>,
    ): RemoteResult<CookieResponse> {
        return RemoteResult.RemoteError()
    }

    override fun fetchCookie(id: Int): RemoteResult<CookieResponse> {
        return RemoteResult.RemoteError()
    }

    override fun updateCookie(id: Int): RemoteResult<CookieResponse> {
        return RemoteResult.RemoteError()
    }

    override fun fetchCookies(id: Int, fromRemote: Boolean): RemoteResult<CookieResponse> {
        return RemoteResult.RemoteError()
    }

    /**
     * Accepts every value, including null.
     */
    override fun isValidCookie(cookie: String?): Boolean {
        return true
    }

    val manager: CookieManager?
        get() {
            return managerLazy
        }
}
