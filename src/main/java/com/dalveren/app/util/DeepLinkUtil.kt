package com.dalveren.app.util

import android.net.Uri

/**
 * Turns the app's deep links (scheme "acmeappes", or a page name) into the site's web addresses
 * and tells the app's own pages from outside ones.
 */
object DeepLinkUtil {
    private const val HOST = "acmeapp.example"
    private const val SCHEME = "acmeappes"

    /** How deep links open, set once at start (DataStoreInitTask sets 2). */
    @JvmField
    var mode = 0

    /**
     * Paths on the app's host that ProxyActivity hands on to another app by a view intent. The
     * manifest takes every link of the host into ProxyActivity, which opens the app's own pages
     * itself through the home screen, so no path is handed on.
     */
    @JvmField
    val patterns = emptyList<String>()

    /** The web address of one of the site's pages, e.g. "middle-page". */
    @JvmStatic
    fun buildUrl(page: String): String = "https://$HOST/$page"

    @JvmStatic
    fun getDeepLink(page: String): String = buildUrl(page)

    /**
     * A web link to another site than the app's own: it opens outside the app.
     */
    @JvmStatic
    fun isExternalUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val uri = Uri.parse(url)
        val scheme = uri.scheme ?: return false
        if (scheme != "http" && scheme != "https") return false
        val host = uri.host ?: return false
        return !(host == HOST || host.endsWith(".$HOST") || host.endsWith(CONST.DOMAIN))
    }

    /**
     * The web address a deep link stands for: "acmeappes://path?query" becomes
     * "https://acmeapp.example/universal-link/path?query"; null when the link is not the app's.
     */
    @JvmStatic
    fun toDeepLinkUrl(uri: Uri?): String? {
        if (uri == null || uri.scheme != SCHEME) return null
        val path = (uri.host ?: "") + (uri.encodedPath ?: "")
        val query = uri.encodedQuery
        return buildUrl("universal-link/$path") + if (query.isNullOrEmpty()) "" else "?$query"
    }
}
