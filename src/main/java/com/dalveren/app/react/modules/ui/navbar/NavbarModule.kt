package com.dalveren.app.react.modules.ui.navbar

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil

/** Sets the title of the screen's bar from the page. */
class NavbarModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    override fun getName(): String = "GANavbar"

    @ReactMethod
    fun setTitle(title: String?) {
        val activity = currentActivity ?: return
        UiThreadUtil.runOnUiThread { activity.title = title }
    }
}
