package com.dalveren.app.util

/**
 * Web pages the app opens by address.
 */
object WebLinks {
    @JvmField
    val contactUsUrl = "https://help.marketplace.example/portal/contact-us"
}
