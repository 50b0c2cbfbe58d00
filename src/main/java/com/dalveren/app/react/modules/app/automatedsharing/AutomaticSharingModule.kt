package com.dalveren.app.react.modules.app.automatedsharing

import android.content.Intent
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/** Shares a page's text (a product link and its caption) through the apps the user picks. */
class AutomaticSharingModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    override fun getName(): String = "GAAutomaticSharing"

    @ReactMethod
    fun share(text: String) {
        val activity = currentActivity ?: return
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
