package com.dalveren.addon.cookies.impl

import com.dalveren.addon.cookies.CookieProvider
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.network.ForwardingCookieHandler
import java.net.CookieHandler

/**
 * The app's cookie provider: React's ForwardingCookieHandler, which reads and writes the WebView's
 * cookie store. The app extends it where it needs more.
 */
abstract class AppCookieManager(context: ReactContext) : CookieProvider {
    override val cookieManager: CookieHandler = ForwardingCookieHandler(context)
}
