package com.dalveren.app.instagram

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Stands in for the Instagram sign-in page (no file holds it): it loads the address given as
 * "instagramUrl"; once the page sends the web view to an address that carries an access token, it
 * closes with RESULT_OK and that address as its data (leaving it any other way cancels).
 */
class InstagramAuthPage_ : Activity() {
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!url.contains("access_token=")) {
                    return false
                }
                setResult(RESULT_OK, Intent().setData(Uri.parse(url)))
                finish()
                return true
            }
        }
        setContentView(webView)
        intent.getStringExtra("instagramUrl")?.let { webView.loadUrl(it) }
    }
}
