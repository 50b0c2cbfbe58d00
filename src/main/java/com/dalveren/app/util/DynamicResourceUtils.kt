package com.dalveren.app.util

import com.dalveren.app.application.ShopeeApplication

/**
 * Texts looked up by key, so that a string resource of that name wins over the built-in one; a key
 * with no resource of its own gives the fallback resource's text.
 */
object DynamicResourceUtils {

    @JvmStatic
    val instance: DynamicResourceUtils
        get() = this

    @JvmStatic
    fun getString(key: String, fallbackResId: Int): String {
        val app = ShopeeApplication.get()
        val id = app.resources.getIdentifier(key, "string", app.packageName)
        return app.getString(if (id != 0) id else fallbackResId)
    }

    @JvmStatic
    fun getFormattedString(key: String, fallbackResId: Int, vararg args: Any?): String {
        return String.format(getString(key, fallbackResId), *args)
    }
}
