/*
 * An AndroidAnnotations view group, built through its generated AppleAuthView_ subclass, that
 * holds the WebView for the Apple sign-in page. Construction injects from the host's component, so
 * the context must implement HasComponent and return an AppleComponent. Once the layout has bound
 * webView, setupWebView turns on JavaScript and attaches the form bridge and the clients.
 */
package com.dalveren.app.ui.auth2.apple

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.webkit.WebView
import android.widget.LinearLayout
import com.dalveren.app.util.CommonConst
import com.dalveren.app.util.HasComponent
import com.dalveren.app.web.BaseWebChromeClient
import com.dalveren.es.R
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.ViewById

@SuppressLint("SetJavaScriptEnabled")
@EViewGroup(R.layout.apple_auth_layout)
open class AppleAuthView(context: Context) : LinearLayout(context) {
    @ViewById
    lateinit var webView: WebView

    init {
        ((context as HasComponent<*>).component() as AppleComponent).inject(this)
    }

    fun setUrl(url: String) {
        webView.loadUrl(url)
    }

    /**
     * Runs once webView is bound. Page script reaches the bridge as the global
     * FormInterceptorInterface, and the bridge casts the context to Activity so it can set the
     * result and finish.
     */
    @AfterViews
    fun setupWebView() {
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(AppleJsInterface(context as Activity), "FormInterceptorInterface")
        webView.webViewClient = AppleRedirectWebViewClient(CommonConst.APPLE_REDIRECT_URL)
        webView.webChromeClient = BaseWebChromeClient()
    }
}
