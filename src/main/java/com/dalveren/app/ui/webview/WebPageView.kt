package com.dalveren.app.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.dalveren.app.data.viewmodel.WebPageModel
import com.dalveren.app.util.ContextUtils
import com.dalveren.app.web.WebBridgeHost
import com.dalveren.app.web.WebRegister
import com.dalveren.web.sdk.bridge.internal.BridgeMessage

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

    private val mainHandler = Handler(Looper.getMainLooper())

    /** The page's bridge to the app's web bridge modules; none outside an activity. */
    val bridgeHost: WebBridgeHost? = ContextUtils.findActivity(context)?.let { WebBridgeHost(this, it) }

    init {
        setupWebView()
        bridgeHost?.let { webView.addJavascriptInterface(it, WebBridgeHost.JS_NAME) }
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        presenter = WebPagePresenter(this)
    }

    /** Hands the app's events to the page while it is on screen. */
    private val pageEvents = EventBusListener { message -> (message.data as? BridgeMessage)?.let { emit(it) } }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.register(WebRegister.PAGE_EVENT, pageEvents, EventBus.BusType.UI_BUS)
    }

    override fun onDetachedFromWindow() {
        EventBus.unregister(WebRegister.PAGE_EVENT, pageEvents, EventBus.BusType.UI_BUS)
        super.onDetachedFromWindow()
    }

    /** Answers the page's call [callbackId] with [data]. */
    fun sendCallback(callbackId: String, data: JsonObject) {
        emit(BridgeMessage.forResponse(callbackId, data))
    }

    /** Hands the page the data (JSON text) that a screen it opened sent back on closing. */
    fun onNavigationResult(data: String) {
        emit(BridgeMessage.forEvent(NAVIGATION_RESULT_EVENT, WebRegister.GSON.fromJson(data, JsonElement::class.java)))
    }

    /** Hands a bridge message (an answer or an event) to the page's script, on the main thread. */
    fun emit(message: BridgeMessage) {
        val script = "$PAGE_RECEIVER(${WebRegister.GSON.toJson(message)})"
        mainHandler.post { webView.evaluateJavascript(script, null) }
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

    companion object {
        /** The page's function that takes the app's bridge messages. */
        const val PAGE_RECEIVER = "window.WebBridgeHost && window.WebBridgeHost.onMessage"

        /** The event that carries a navigation result to the page. */
        const val NAVIGATION_RESULT_EVENT = "onNavigationResult"
    }
}
