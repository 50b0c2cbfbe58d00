/*
 * Chooses the wallet bar background from a list of scheduled banners. It returns the banner_image
 * of the first item that is enabled for mobile and whose start/end window, in Unix seconds,
 * contains the current time, and an empty string when no item matches.
 */
package com.dalveren.app.ui.home.native_home

import org.json.JSONObject

class WalletBarMappingRules {
    private fun unixCurrentTime(): Long {
        // Seconds, because start and end are compared with this value directly.
        return System.currentTimeMillis() / 1000
    }

    fun getBgImageUrl(data: JSONObject): String {
        data.optJSONObject("background")?.let { data ->
            data.optJSONArray("items")?.let { items ->
                val length = items.length()
                if (length == 0) {
                    return ""
                }

                for (i in 0 until length) {
                    items.optJSONObject(i).let { item ->
                        val display = item.optJSONObject("display")?.optBoolean("mobile") ?: false
                        // A missing start reads as 0, so the window is open from the beginning,
                        // while a missing end also reads as 0 and that item can never match.
                        val start = item.optLong("start")
                        val end = item.optLong("end")
                        // The current time is read again for each item, and items are checked in
                        // array order, so the earliest matching entry wins.
                        val now = unixCurrentTime()
                        // First item shown on mobile whose time window contains now
                        if (display && start <= now && end >= now) {
                            return@getBgImageUrl item.optString("banner_image")
                        }
                    }
                }
            }
        }

        return ""
    }
}
