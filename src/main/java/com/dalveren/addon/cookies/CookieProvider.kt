package com.dalveren.addon.cookies

import java.net.CookieHandler

/** Hands the cookie add-on the cookie jar that React's network stack and the WebView share. */
interface CookieProvider {
    val cookieManager: CookieHandler
}
