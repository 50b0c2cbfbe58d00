package com.dalveren.app.ui.proxy

import android.app.Activity
import android.content.Context
import android.net.Uri

/**
 * A deep link that ProxyActivity hands to a handler of its own instead of the home screen.
 */
interface ProxyHandler {
    fun canHandle(context: Context, uri: Uri): Boolean

    fun handleUri(activity: Activity, uri: Uri)
}
