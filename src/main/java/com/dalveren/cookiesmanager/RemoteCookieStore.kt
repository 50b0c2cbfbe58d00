/*
 * Reads and writes cookies through the WebView CookieManager, but only when every cookie name
 * appears in an allow-list taken from CookieLocalStore.response. It fetches cookie data with
 * synchronous RemoteClient calls. The CookieManager and RemoteClient are each created lazily once.
 * If the manager cannot be obtained it stays null, so reads return an empty string and writes
 * return RemoteError.
 */
package com.dalveren.cookiesmanager

import android.webkit.CookieManager
import com.dalveren.cookiesmanager.remote.RemoteClient
import com.dalveren.cookiesmanager.remote.RemoteResult
import com.dalveren.cookiesmanager.remote.request.CookieListRequest
import com.dalveren.cookiesmanager.remote.request.CookieRequest
import com.dalveren.cookiesmanager.remote.response.CookieResponse
import com.dalveren.cookiesmanager.store.CookieLocalStore
import com.dalveren.cookiesmanager.util.CookieParser

/**
 * Implementation using remote [RemoteClient].
 */
internal class RemoteCookieStore : CookieApi {

    private val remoteClientLazy by lazy {
        RemoteClient()
    }

    /**
     * Any exception from getInstance is swallowed, so an unavailable WebView becomes a null
     * manager.
     */
    private val managerLazy by lazy {
        try {
            CookieManager.getInstance()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns an empty string rather than null when the URL is null, the manager is missing, or
     * the stored cookie string fails isValidCookie.
     */
    override fun getCookie(url: String?): String {
        if (url == null) {
            return ""
        }
        if (manager == null) {
            return ""
        }
        val cookie = manager!!.getCookie(url)
        return if (!isValidCookie(cookie)) ""
        else cookie
    }

    override fun setCookie(url: String?, cookie: String?): RemoteResult<Boolean> {
        if (url == null) {
            return RemoteResult.RemoteError()
        }
        // Rejects the write before touching the manager if any cookie name is missing from the
        // allow-list.
        if (!isValidCookie(cookie)) {
            return RemoteResult.RemoteError()
        }
        if (manager == null) {
            return RemoteResult.RemoteError()
        }
        manager!!.setCookie(url, cookie)
        return RemoteResult.RemoteSuccess(true)
    }

    override fun fetchCookiesByPreferences(
        id: Int,
        preferences: MutableList<CookieListRequest.CookiePreference?>,
    ): RemoteResult<CookieResponse> {
        val request = CookieListRequest()
        request.id = id
        request.preferences = preferences
        val call = remoteClient.service!!.fetchCookieList(request)
        val response = call.execute()
        return remoteClient.toResult(response)
    }

    override fun fetchCookie(id: Int): RemoteResult<CookieResponse> {
        val request = CookieRequest()
        request.id = id
        val call = remoteClient.service!!.fetchCookie(request)
        val response = call.execute()
        return remoteClient.toResult(response)
    }

    override fun updateCookie(id: Int): RemoteResult<CookieResponse> {
        val request = CookieRequest()
        request.id = id
        val call = remoteClient.service!!.updateCookie(request)
        val response = call.execute()
        return remoteClient.toResult(response)
    }

    /**
     * Passes only when the parsed cookie string has at least one name and every name appears in
     * the cached response's names. For example, if parsing yields keys a and b but the names list
     * holds only a, the result is false. A null cached response gives an empty list, so any
     * non-empty cookie fails. Parse errors also give false.
     */
    override fun isValidCookie(cookie: String?): Boolean {
        try {
            val preferenceResponse = CookieLocalStore.response
            val cookiesNames =  preferenceResponse?.data?.names ?: emptyList()
            val cookiesMap = CookieParser.parse(cookie ?: "")
            if (cookiesMap.isEmpty()) {
                return false
            }
            for (cookieKey in cookiesMap.keys) {
                if(!cookiesNames.contains(cookieKey))
                    return false
            }
        } catch (e: Exception) {
            return false
        }
        return true
    }

    override fun fetchCookies(id: Int, fromRemote: Boolean): RemoteResult<CookieResponse> {
        if (fromRemote) {
            val call = remoteClient.service!!.fetchCookies(id)
            val response = call.execute()
            return remoteClient.toResult(response)
        } else {
            // Serves the cached CookieLocalStore response without a network call; with nothing
            // cached, it falls through to RemoteError.
            val response = CookieLocalStore.response
            if (response != null) {
                return RemoteResult.RemoteSuccess(response)
            }
        }
        return RemoteResult.RemoteError()
    }

    val manager: CookieManager?
        get() {
            return managerLazy
        }

    val remoteClient: RemoteClient
        get() {
            return remoteClientLazy
        }
}
