package com.dalveren.app.util

import com.google.gson.JsonObject
import com.lib.luna.LibraryManager
import com.dalveren.app.application.ShopeeApplication

object Utils {
    /** The Luna value that the JSON request names, as the Luna library holds it; null when it has none. */
    @JvmStatic
    fun getLValue(data: JsonObject): String? =
        LibraryManager.getInstance(ShopeeApplication.get()).getValue(data)
}
