package com.facebook.react.uimanager

/**
 * Stand-in for ViewManagerRegistry.putViewManager of the app's patched React Native build (not
 * published): adds a view manager to the registry under its name, as the registry's own list
 * constructor does.
 */
fun ViewManagerRegistry.putViewManager(name: String, viewManager: ViewManager<*, *>) {
    synchronized(this) {
        val field = ViewManagerRegistry::class.java.getDeclaredField("mViewManagers")
        field.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        (field.get(this) as MutableMap<String, ViewManager<*, *>>)[name] = viewManager
    }
}
