/*
 * Picks the first handler in a fixed list whose canHandle accepts a uri. dispatchToHandler returns
 * true only when handleUri completes, and false for a null handler or any thrown error, so
 * ProxyActivity falls back to its own routing.
 */
package com.dalveren.app.ui.proxy

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.dalveren.app.ui.auth2.whatsapp.proxy.WhatsappLoginProxy

object ProxyDispatcher {

    @JvmField
    val handlers: List<WhatsappLoginProxy> = listOf(WhatsappLoginProxy)

    @JvmStatic
    fun findHandler(context: Context, uri: Uri): ProxyHandler? = handlers.firstOrNull { it.canHandle(context, uri) }

    @JvmStatic
    fun dispatchToHandler(handler: ProxyHandler?, activity: Activity, uri: Uri): Boolean {
        if (handler == null) {
            return false
        }
        return try {
            handler.handleUri(activity, uri)
            true
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

}
