/*
 * Handles navigation and errors for a WebView shown inside a dismissable dialog. Every web, HTTP
 * and SSL error is reported to SPLoggerHelper. Some link types are sent to the app's own screens
 * or to an external viewer, and for those the dialog is closed.
 */
package com.dalveren.app.ui.webview

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.data.viewmodel.WebPageModel
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.CONST
import com.dalveren.app.util.ContextUtils
import com.dalveren.app.util.deeplink.DeepLinkHandler

open class PopupWebViewClient(
        webview: WebView, val dialog: DialogInterface?
) : WebViewClient() {

    val urlHelper: AppRouter;
    val context: Context;

    init {
        // The router is tied to the activity found from the WebView's context, so the WebView must
        // be hosted in an activity context.
        urlHelper = AppRouter.from(ContextUtils.findActivity(webview.context))
        context = webview.context
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * Strips the leading dot from CONST.DOMAIN and matches the exact domain or any subdomain; with
     * ".shop.example", "m.shop.example" matches but "evilshop.example" does not, because the
     * suffix check needs the dot.
     */
    private fun isAppDomainHost(host: String): Boolean {
        val domain = CONST.DOMAIN.removePrefix(".")
        if (domain.isEmpty()) {
            return false
        }
        return host.equals(domain, ignoreCase = true) ||
                host.endsWith(".$domain", ignoreCase = true)
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        SPLoggerHelper.instance.logWebError(failingUrl, errorCode, description)
    }

    // API 21 and above
    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SPLoggerHelper.instance.logWebError(request.url.toString(), errorResponse.statusCode, errorResponse.reasonPhrase)
        }
    }

    /**
     * The default WebViewClient handling cancels the load, so SSL errors are logged and never
     * bypassed here.
     */
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        super.onReceivedSslError(view, handler, error)
        SPLoggerHelper.instance.logWebError(error.url, error.primaryError, "SSL Error in PopupWebViewClient")
    }

    /**
     * Checks run in a fixed order: universal links on the app domain, then the help subdomain,
     * then deep links, then PDFs. The first match opens the target, dismisses the dialog and
     * returns true. A null URL or no match falls through to the default behaviour.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        if (url != null) {
            val uri = Uri.parse(url)
            val shouldOpenUniversalLink = uri?.host != null &&
                    isAppDomainHost(uri.host) &&
                    uri.path != null &&
                    uri.path.startsWith("/universal-link")

            if (shouldOpenUniversalLink) {
                urlHelper.openWebPage(url)
                dismissDialog()
                return true
            }

            // Links to the help subdomain are opened in the app's own web page
            var isHelpPage = false
            try {
                if (uri != null) {
                    // The !! throws when the base URL has no host; the catch logs this and leaves
                    // isHelpPage false, so loading continues.
                    isHelpPage = uri.host == "help." + Uri.parse(CONST.COUNTRY_DOMAIN_BASE)!!.host
                }
            } catch (e: Exception) {
                AppLogger.d(e)
            }
            if (isHelpPage) {
                urlHelper.openWebPage(url)
                dismissDialog()
                return true
            }
            if (DeepLinkHandler.handleUrlWithOptions(view, true, url)) {
                dismissDialog()
                return true
            }

            if (WebPageModel.isPdfUrl(url)) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                dismissDialog()
                return true
            }
        }

        return super.shouldOverrideUrlLoading(view, url)
    }

    //API 23 and above
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val description = error.description.toString()
            SPLoggerHelper.instance.logWebError(request.url.toString(), error.errorCode, description)
        }
    }

}
