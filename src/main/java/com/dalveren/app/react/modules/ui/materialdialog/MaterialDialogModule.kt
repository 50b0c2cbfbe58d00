package com.dalveren.app.react.modules.ui.materialdialog

import androidx.appcompat.app.AlertDialog
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil

/** Shows a two-button dialog; the promise gets 1 for the positive button, 0 otherwise. */
class MaterialDialogModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    override fun getName(): String = "GAMaterialDialog"

    @ReactMethod
    fun show(title: String?, message: String?, positive: String, negative: String?, promise: Promise) {
        val activity = currentActivity
        if (activity == null || activity.isFinishing) {
            promise.reject("NO_ACTIVITY", "no screen to show the dialog on")
            return
        }
        UiThreadUtil.runOnUiThread {
            val builder = AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(positive) { _, _ -> promise.resolve(1) }
                .setOnCancelListener { promise.resolve(0) }
            if (negative != null) {
                builder.setNegativeButton(negative) { _, _ -> promise.resolve(0) }
            }
            builder.show()
        }
    }
}
