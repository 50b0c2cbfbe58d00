package com.dalveren.app.react.modules.ui.email

import android.content.Intent
import android.net.Uri
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/** Opens the user's mail app with a message filled in. */
class EmailModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    override fun getName(): String = "GAEmail"

    @ReactMethod
    fun send(address: String, subject: String?, body: String?, promise: Promise) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, body)
        val activity = currentActivity
        if (activity == null || intent.resolveActivity(activity.packageManager) == null) {
            promise.resolve(false)
            return
        }
        activity.startActivity(intent)
        promise.resolve(true)
    }
}
