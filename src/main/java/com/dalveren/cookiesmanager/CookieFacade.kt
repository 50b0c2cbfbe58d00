/*
 * Routes cookie reads, writes and fetches to one of two CookieApi stores, chosen by useRemote.
 * Each store is created lazily the first time it is selected and then reused.
 */
package com.dalveren.cookiesmanager

import android.content.Context
import android.webkit.CookieSyncManager
import com.dalveren.cookiesmanager.remote.RemoteResult
import com.dalveren.cookiesmanager.remote.response.CookieResponse

internal object CookieFacade {

    var useRemote: Boolean = false
    var appContext: Context? = null

    private val remoteStoreLazy by lazy {
        RemoteCookieStore()
    }

    private val localStoreLazy by lazy {
        WebViewCookieStore()
    }

    fun getCookie(url: String?): String {
        return store.getCookie(url)
    }

    fun fetchCookies(id: Int, fromRemote: Boolean): RemoteResult<CookieResponse> {
        return store.fetchCookies(id, fromRemote)
    }

    fun setCookie(url: String?, cookie: String?): RemoteResult<Boolean> {
        return store.setCookie(url, cookie)
    }

    fun syncCookies() {
        CookieSyncManager.getInstance().sync()
    }

    /**
     * Evaluated on every access, so changing useRemote redirects the next call without rebuilding
     * either store.
     */
    internal val store: CookieApi get() {
        return if (useRemote) remoteStoreLazy else localStoreLazy
    }
}
