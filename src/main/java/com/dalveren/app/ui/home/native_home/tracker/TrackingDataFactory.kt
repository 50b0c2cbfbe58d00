package com.dalveren.app.ui.home.native_home.tracker

import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import org.json.JSONObject

/**
 * The tracking data of the official mall card's banners: a banner's impression, and its ad event
 * from the banner's "ads_data" (as a banner click's is read), its fields 0 or "" when missing.
 */
object TrackingDataFactory {

    fun createBannerImpression(banner: JSONObject, location: Int): JSONObject = JSONObject().apply {
        put("pageType", "home")
        put("pageSection", "official_mall_new")
        put("targetType", "banner")
        put("data", JSONObject().apply {
            put("banner_id", banner.optString("banner_id"))
            put("location", location)
            put("layout_id", NativeHomeEngine.LAYOUT_ID)
            put("layout_type", NativeHomeEngine.LAYOUT_TYPE)
            put("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
        })
    }

    fun createBannerEvent(banner: JSONObject, eventType: Int): BannerTracker.BannerEvent {
        val ads = banner.optJSONObject("ads_data") ?: JSONObject()
        return BannerTracker.BannerEvent(
            eventType = eventType,
            bannerId = ads.optLong("banner_id", banner.optLong("banner_id")),
            targetUrl = ads.optString("target_url"),
            imageHash = ads.optString("image_hash"),
            campaignUnitId = ads.optInt("campaign_unit_id"),
            slotId = ads.optInt("slot_id"),
            bannerSource = ads.optInt("banner_source"),
            jsonData = ads.optString("json_data"),
            dlJsonData = ads.optString("dl_json_data")
        )
    }
}
