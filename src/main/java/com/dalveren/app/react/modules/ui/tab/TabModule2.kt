package com.dalveren.app.react.modules.ui.tab

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dalveren.app.util.EventBus

/** Lets a page switch the home screen's tab; the home screen listens for the tab change. */
class TabModule2(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    private val eventBus = EventBus()

    override fun getName(): String = "GATab2"

    @ReactMethod
    fun selectTab(index: Int) {
        val event = eventBus.events.fabTabChanged
        event.data = index
        event.send()
    }
}
