/*
 * Turns impression callbacks into tracking calls, but only for impressions whose pageSection is in
 * the reporter delegate's pageSections set. Within that filter, a normal impression is tracked
 * unless its targetType is similar_button. Any ads_data is handled regardless of targetType: its
 * impression URL is posted, and entries that are not item ads are also reported to BannerTracker.
 */
package com.dalveren.app.ui.home.native_home.engine.delegate

import com.dalveren.app.ui.home.native_home.tracker.AdsTrackingHelper
import com.dalveren.app.ui.home.native_home.tracker.BannerTracker
import com.dalveren.app.ui.home.native_home.tracker.trackImpression
import com.dalveren.impression.listener.ImpressionListener
import org.json.JSONObject

class ImpressionUbtListener(val reporterDelegate: LeegoUbtReporterDelegate) : ImpressionListener {
    override fun onImpression(impressionData: JSONObject) {
        // Matching is exact, so with the delegate's fixed set only official_mall_new and
        // daily_discover pass.
        if (impressionData.optString("pageSection") in reporterDelegate.pageSections) {
            if (impressionData.optString("targetType") != "similar_button")
                trackImpression(impressionData)

            impressionData.optJSONObject("ads_data")?.let { adsData ->
                val adsImpressionUrl = adsData.optString("ads_impression", "")
                AdsTrackingHelper.postTrackingData(adsImpressionUrl ?: "")

                // A missing ads_type defaults to banner, so only an explicit item_ads value skips
                // banner tracking.
                if(adsData.optString("ads_type", "banner") != "item_ads") {
                    // Absent numeric fields read as 0 here, including campaign_unit_id through
                    // optInt's own default, and absent strings read as empty.
                    val bannerId = adsData.optLong("banner_id", 0L)
                    val targetUrl = adsData.optString("target_url") ?: ""
                    val imageHash = adsData.optString("image_hash") ?: ""
                    val campaignUnitId = adsData.optInt("campaign_unit_id")
                    val bannerSource = adsData.optInt("banner_source", 0)
                    val slotId = adsData.optInt("slot_id", 0)
                    val jsonData = adsData.optString("json_data")
                    val dlJsonData = adsData.optString("dl_json_data")

                    BannerTracker.track(
                        BannerTracker.BannerEvent(
                            eventType = 1,
                            bannerId = bannerId,
                            targetUrl = targetUrl,
                            imageHash = imageHash,
                            campaignUnitId = campaignUnitId,
                            slotId = slotId,
                            bannerSource = bannerSource,
                            jsonData = jsonData,
                            dlJsonData = dlJsonData
                        )
                    )
                }
            }
        }
    }
}
