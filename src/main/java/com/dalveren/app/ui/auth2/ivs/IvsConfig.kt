package com.dalveren.app.ui.auth2.ivs

import android.content.Context
import android.content.Intent

/**
 * Whether the app can take the server's identity check (IVS) at login, which the login requests
 * tell the server: it can when its IVS login page is declared.
 */
class IvsConfig(private val context: Context) {
    val isEnabled: Boolean
        get() = Intent(context, IvsLoginProxyActivity_::class.java).resolveActivity(context.packageManager) != null
}
