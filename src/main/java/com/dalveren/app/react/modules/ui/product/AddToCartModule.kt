package com.dalveren.app.react.modules.ui.product

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dalveren.app.util.EventBus

/** Tells the app's screens that a page put an item in the cart, so badges and counts refresh. */
class AddToCartModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    private val eventBus = EventBus()

    override fun getName(): String = "GAAddToCart"

    @ReactMethod
    fun onItemAdded(itemJson: String?) {
        val event = eventBus.events.addCartItemSuccess
        event.data = itemJson
        event.send()
    }
}
