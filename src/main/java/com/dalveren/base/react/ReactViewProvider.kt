package com.dalveren.base.react

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/** A plug-in that adds view managers to the app's own React package (collected by BaseFeatureManager). */
interface ReactViewProvider {
    fun createViewManagers(reactAppContext: ReactApplicationContext): List<ViewManager<*, *>>
}
