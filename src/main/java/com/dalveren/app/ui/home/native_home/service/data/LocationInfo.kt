package com.dalveren.app.ui.home.native_home.service.data

import android.location.Location
import com.google.gson.JsonPrimitive

/**
 * Home page data model
 * */
data class LocationInfo(
    val location: Location?,
    val address: List<String>
) {
    /**
     * Builds a JSON array of the address lines, e.g. ["A", "B"] gives ["A","B"]; quotes,
     * backslashes and control characters in a line are escaped. An empty list gives "[]".
     */
    fun addressJson(): String {
        if (address.isEmpty()) {
            return "[]"
        }

        val builder = StringBuilder()
        builder.append("[")
        for (i in address.indices) {
            val item = address[i]
            builder.append(JsonPrimitive(item).toString())
            if (i != address.lastIndex) {
                builder.append(",")
            }
        }

        builder.append("]")
        return builder.toString()
    }
}
