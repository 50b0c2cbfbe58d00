package com.dalveren.app.react.modules.ui.navigator

import android.content.Intent
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dalveren.app.react.ReactActivity_

/** Opens React pages in screens of their own and closes the current one. */
class NavigateModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    override fun getName(): String = "GANavigator"

    /** Starts the page registered as moduleName with its props as JSON. */
    @ReactMethod
    fun push(moduleName: String, pushData: String?) {
        val activity = currentActivity ?: return
        val intent = Intent(activity, ReactActivity_::class.java)
        intent.putExtra("moduleName", moduleName)
        intent.putExtra("pushData", pushData)
        activity.startActivity(intent)
    }

    @ReactMethod
    fun pop() {
        currentActivity?.finish()
    }
}
