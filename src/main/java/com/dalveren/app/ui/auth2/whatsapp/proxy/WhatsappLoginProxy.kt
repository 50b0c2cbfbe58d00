/*
 * Recognizes deep links whose path is /authenticate/whatsapp, ignoring case, and that carry a
 * non-blank token query parameter, then turns them into a login request. canHandle validates a
 * link, and handleUri runs that check again before it stores the token in currentToken and posts
 * it on the UI event bus. currentToken is shared state.
 */
package com.dalveren.app.ui.auth2.whatsapp.proxy

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginController
import com.dalveren.app.ui.proxy.ProxyHandler
import com.dalveren.app.util.OrderNavigator

object WhatsappLoginProxy : ProxyHandler {
    private val utilLazy = lazy { OrderNavigator() }

    @JvmStatic
    var currentToken: String? = null

    override fun canHandle(context: Context, uri: Uri): Boolean {
        return try {
            // Cleared on every check, including the one handleUri runs first, so a link that does
            // not match leaves no old token behind.
            currentToken = null
            if (!WhatsappLoginController.isEnabled()) {
                return false
            }

            val isWhatsappLink =
                "/authenticate/whatsapp".equals(uri.path, ignoreCase = true)

            // A query with no token key makes extractToken throw, and the catch turns that into
            // false; "?token=" gives an empty value and so also false.
            val hasToken =
                extractToken(uri).let { token -> token != null && token.isNotBlank() }

            isWhatsappLink && hasToken
        } catch (ex: Throwable) {
            false
        }
    }

    /**
     * Throws when the query has no token key at all; otherwise returns the first token value,
     * which may be empty.
     */
    private fun extractToken(uri: Uri): String? {
        if (!uri.queryParameterNames.contains("token")) {
            throw IllegalStateException("No token found!")
        }
        return uri.getQueryParameters("token").firstOrNull()
    }

    override fun handleUri(activity: Activity, uri: Uri) {
        if (!canHandle(activity, uri)) {
            throw IllegalStateException("Cannot handle this uri $uri")
        }

        val token = extractToken(uri)
        if (token.isNullOrBlank()) {
            throw IllegalStateException("Invalid whatsapp token")
        }

        currentToken = token
        // Creates the shared util instance before the login request is posted
        utilLazy.value
        // The token is sent as the message payload, so the receiver does not need to read
        // currentToken.
        EventBus.post("WHATSAPP_REQUEST_LOGIN_BY_TOKEN", EventBusMessage(token), EventBus.BusType.UI_BUS)
    }
}
