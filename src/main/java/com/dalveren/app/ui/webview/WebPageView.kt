package com.dalveren.app.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.dalveren.app.data.viewmodel.WebPageModel

/**
 * A web page inside another screen (a home tab): a WebView set up as the web page screen sets up
 * its own, which [load] points at a page. Layouts name it as its generated subclass
 * [WebPageView_]; [presenter] pauses and resumes the page with its host.
 */
open class WebPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val webView: WebView = WebView(context)

    /** The page last given to [load], or null before the first. */
    var model: WebPageModel? = null

    var presenter: WebPagePresenter? = null

    init {
        setupWebView()
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        presenter = WebPagePresenter(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
    }

    /** Loads the model's page, with the cookies and viewport the page's host asks for. */
    fun load(model: WebPageModel) {
        this.model = model
        WebPageHelper.updateThirdPartyCookies(webView, model.url)
        WebPageHelper.applyViewportSettings(webView, model.url)
        webView.loadUrl(model.url)
    }
}
