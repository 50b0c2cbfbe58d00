/*
 * Builds impression payloads for the home bottom tabs and sends them after a one-second delay.
 * tabName maps each HomeNavData to a tracking name, and notiContent picks a marker from redDotMap
 * and the tooltip store. trackImpressions builds one JSON object per tab in array order. redDotMap
 * and unreadCount are read only when the payload is built, so callers set them before calling
 * trackImpressions. Each call clears the pending task on this tracker's own main-thread handler,
 * so if several calls come within a second, only the last one is posted.
 */
package com.dalveren.app.ui.home.tracking

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import com.dalveren.app.data.store.ToolTipConfigStore
import com.dalveren.app.tracking.trackingv3.model.ImpressionData
import com.dalveren.app.ui.home.HomeNavData

class TabImpressionTracker(private val toolTipStore: ToolTipConfigStore) {

    /**
     * Keyed by the names from tabName; the value becomes reddot_identifier in the payload.
     */
    val redDotMap = hashMapOf<String, String>()

    var unreadCount = 0

    private val handler = Handler(Looper.getMainLooper())

    fun tabName(navData: HomeNavData): String {
        return when {
            navData == HomeNavData.HOME -> "home"
            navData == HomeNavData.FEED -> "feed"
            navData == HomeNavData.LIVE -> "shopee_live"
            navData == HomeNavData.VIDEO -> "shopee_video"
            navData == HomeNavData.MALL -> "mall"
            navData == HomeNavData.NOTIFICATION -> "notification"
            navData == HomeNavData.ME -> "me"
            navData == HomeNavData.GAME -> "game"
            else -> ""
        }
    }

    fun notiContent(navData: HomeNavData): String? {
        return when {
            // The red dot wins over the new tag. For example, FEED with a "feed" entry and
            // feedNewTag true gives "red_dot". Only FEED and VIDEO can get "red_dot".
            redDotMap.containsKey(tabName(navData)) && (navData == HomeNavData.FEED || navData == HomeNavData.VIDEO) -> {
                "red_dot"
            }
            toolTipStore.feedNewTag.get() && navData == HomeNavData.FEED -> {
                "new"
            }
            else -> null
        }
    }

    fun trackImpressions(navDataList: Array<HomeNavData>) {
        val infoListPayload = navDataList.mapIndexed { index, navData ->
            JsonObject().apply {
                // location is the zero-based position in navDataList.
                addProperty("location", index)
                addProperty("tab_name", tabName(navData))
                // A null marker is added as a JSON null by Gson, so the key is still present.
                addProperty("noti_content", notiContent(navData))
                // Tabs without a red-dot entry send an empty string, not null.
                addProperty("reddot_identifier", redDotMap[tabName(navData)].orEmpty())

                if (navData == HomeNavData.NOTIFICATION) {
                    addProperty("noti_unread_count", unreadCount)
                }

                if (navData.isVideo()) {
                    addProperty("has_video_avatar", navData.hasVideoAvatar)
                }
            }
        }

        val data = ImpressionData(infoListPayload)
        // Removes every pending callback on this handler, which restarts the one-second delay.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(ImpressionTrackingTask(data), 1000L)
    }
}
