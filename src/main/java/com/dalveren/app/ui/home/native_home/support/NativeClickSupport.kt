/*
 * Handles clicks on home page cells. A click counts only when the cell's appUrl is non-empty and
 * not "#". The cell's category then picks which click events go to the BI tracker, and afterwards
 * the URL is opened. When no tracker is available, or the category is not listed, the URL is still
 * opened without tracking.
 */
package com.dalveren.app.ui.home.native_home.support

import android.view.View
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.app.ui.home.native_home.HomeActivityHolder
import com.dalveren.app.ui.home.native_home.comps.NativeHomeComponents
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.ui.home.native_home.tracker.BannerImpressionTracker
import com.dalveren.app.ui.home.native_home.tracker.BannerTracker
import com.dalveren.app.ui.home.native_home.tracker.NewUserZoneTracker
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.support.SimpleClickSupport

/**
 * Click support that opens the `appUrl` of a clicked cell and tracks the click for some categories.
 * */
class NativeClickSupport : SimpleClickSupport() {

    init {
        setOptimizedMode(true)
    }

    /**
     * eventType is not read here. Every click goes through the same appUrl check.
     */
    override fun defaultClick(targetView: View, cell: BaseCell<*>, eventType: Int) {
        val targetUrl = cell.optStringParam("appUrl")
        // An empty appUrl or "#" means no tracking and no navigation at all.
        if (targetUrl.isNotEmpty() && !targetUrl.equals("#")) {
            // A null tracker skips only this block. openUrl below still runs.
            HomeActivityHolder.getBiTracker()?.let { tracker ->
                val category = cell.optStringParam("category")
                AppLogger.log("category = " + category)
                when (category) {
                    "skinny_banner" -> {
                        // cell.pos picks this banner's stored tracking data.
                        tracker.trackClick("skinny_banner", "", BannerImpressionTracker.getSkinnyBannerTrackData(cell.pos), "home", "event/home/skinny_banner_click")
                    }
                    "top_visual" -> {
                        val url = cell.optStringParam("appUrl")
                        if (url.isNotEmpty()) {
                            // The payload carries the clicked url plus the three layout
                            // identifiers currently held by NativeHomeEngine.
                            val data = JsonObject()
                            data.addProperty("url", url)
                            data.addProperty("layout_id", NativeHomeEngine.LAYOUT_ID)
                            data.addProperty("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                            data.addProperty("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
                            tracker.trackClick("top_image", "new_user_zone", data, "home", "c83ac240-f1b7-4348-940d-dff8c0b474a5")
                        }
                    }
                    "home_campaign_top_visual" -> {
                        val appUrl = cell.optStringParam("appUrl")
                        val imageUrl = cell.optStringParam("url")
                        AppLogger.log("Track top visual image click with appUrl=" + appUrl)
                        val data = JsonObject()
                        data.addProperty("redirect_url", appUrl)
                        // Keeps only the last path segment of the image URL. For example,
                        // ".../img/abc123" gives "abc123", and a URL with no slash is kept whole.
                        data.addProperty("image_hash", imageUrl.substringAfterLast("/"))
                        data.addProperty("layout_id", NativeHomeEngine.LAYOUT_ID)
                        data.addProperty("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                        data.addProperty("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
                        tracker.trackClick("top_visual_image", "top_visual", data, "home", "a0fd0d21-cbcb-43c9-a359-8d7eddf18dc3")
                    }
                    "voucher_banner" -> {
                        tracker.trackClick("voucher_banner", "new_user_zone", NewUserZoneTracker.buildBannerParams(), "home", "event/home/click_home_new_user_zone_voucher_banner")
                    }
                    "landing_page_banner" -> {
                        // Two events go out with the same position data and event path, under the
                        // names "banner" and "banner_native". BannerTracker then also records the
                        // click with the cell's position.
                        tracker.trackClick("banner", "", BannerImpressionTracker.getBannerTrackData(cell.pos), "home", "event/home/banner_click")
                        tracker.trackClick("banner_native", "", BannerImpressionTracker.getBannerTrackData(cell.pos), "home", "event/home/banner_click")

                        BannerTracker.track(cell.pos, 2, 0L)
                    }
                }
            }

            // Tracking calls all run before navigation starts, so click events are sent ahead of
            // leaving the page.
            NativeHomeComponents.openUrl(targetUrl)
            cell.optJsonObjectParam("ubt")
        }
    }
}
