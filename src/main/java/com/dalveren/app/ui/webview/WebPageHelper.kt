/*
 * Provides shared WebView helpers: toggling third-party cookies for payment pages, setting the
 * viewport for one specific host, and regexes that detect wallet, payment, bank account and
 * address URLs on the country and mall base URLs.
 */
package com.dalveren.app.ui.webview

import android.net.Uri
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebView
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.util.CONST
import java.util.regex.Pattern

object WebPageHelper {
    val cookieDomains =
        listOf(".shop.example", ".lending.example", ".vietinbank.vn")

    fun updateThirdPartyCookies(webView: WebView, url: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            var domain: String = CONST.DOMAIN
            if (domain.isNotEmpty() && domain[0] == '.') {
                domain = domain.substring(1)
            }
            val allow = url.contains("$domain/payment/")
            try {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, allow)
            } catch (e: Exception) {
                AppLogger.d(e)
            }
        }
    }

    fun applyViewportSettings(webView: WebView, url: String) {
        val uri = Uri.parse(url)
        if (uri.host == "payments.gcash.com") {
            webView.setInitialScale(1)
            webView.settings.useWideViewPort = true
        } else {
            // Scale 0 restores the WebView's default zoom, which resets the settings left by an
            // earlier visit to the special host.
            webView.setInitialScale(0)
            webView.settings.useWideViewPort = false
        }
    }

    /**
     * Pattern.quote makes the dots in the base URL match literally. http is rewritten to https, so
     * only https links match.
     */
    val escapedBaseDomain = Pattern.quote(
        CONST.COUNTRY_DOMAIN_BASE.replace(
            "http://",
            "https://"
        )
    )
    val escapedMallBaseDomain = Pattern.quote(CONST.URL_BASE)

    /**
     * Each path is appended directly after the quoted base, so a base ending in "/" matches
     * "base/payment/abc". Only the edit_addresses pattern is anchored at the end, and it accepts
     * that path alone or with a subpath.
     */
    val urlPatterns = listOf(
        Regex("^$escapedBaseDomain" + "buyer/wallet/.*"),
        Regex("^$escapedBaseDomain" + "buyer/payment/.*"),
        Regex("^$escapedBaseDomain" + "payment/.*"),
        Regex("^$escapedMallBaseDomain" + "buyer/bankaccount/.*"),
        Regex("^$escapedMallBaseDomain" + "buyer/edit_addresses(?:/.*)?$"),
    )
}
