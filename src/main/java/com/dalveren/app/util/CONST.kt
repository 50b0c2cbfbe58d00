package com.dalveren.app.util

/**
 * The app's web addresses: the cookie domain, the site's base address and the mall's base address
 * (placeholder hosts, as elsewhere in the app).
 */
object CONST {
    const val DOMAIN = ".marketplace.example"
    const val COUNTRY_DOMAIN_BASE = "https://marketplace.example/"
    const val URL_BASE = "https://mall.marketplace.example/"
}
