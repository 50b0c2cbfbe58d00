package com.dalveren.webpopup

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalveren.web.sdk.bridge.internal.WebBridge
import com.google.gson.JsonParser

/**
 * The web popup library's screen: the page at the "url" of the navigator's data (the
 * PUSH_DATA_KEY extra), with the user agent [WebPopupView] gives and the bridge the screen
 * makes in [createWebBridge].
 */
abstract class WebPopupActivity : Activity() {
    lateinit var webView: WebView
    var webBridge: WebBridge? = null

    abstract fun createWebBridge(): WebBridge

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.userAgentString = WebPopupView.userAgent(webView.settings.userAgentString)
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webBridge = createWebBridge().also { it.attach(webView) }
        val data = intent.getStringExtra("PUSH_DATA_KEY")
        val url = data?.let { JsonParser.parseString(it) }?.takeIf { it.isJsonObject }?.asJsonObject?.get("url")
        if (url != null && url.isJsonPrimitive) {
            webView.loadUrl(url.asString)
        }
    }

    override fun onDestroy() {
        webBridge?.onDestroy()
        webView.destroy()
        super.onDestroy()
    }
}
