package com.dalveren.app.ui.webview

/**
 * Follows a [WebPageView]'s host: a hidden page stops its scripts and timers, a shown one runs
 * them again.
 */
class WebPagePresenter(private val pageView: WebPageView) {

    fun pause() {
        pageView.webView.onPause()
    }

    fun resume() {
        pageView.webView.onResume()
    }
}
