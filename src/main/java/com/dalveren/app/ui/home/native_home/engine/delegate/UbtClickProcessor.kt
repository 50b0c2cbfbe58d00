/*
 * Handles click events by sending the view's ubtClickData to click tracking, except when
 * targetType is tab, and by posting any ads_data click URL. Null data returns true, while absent
 * or empty click data returns false.
 */
package com.dalveren.app.ui.home.native_home.engine.delegate

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.ui.home.native_home.tracker.AdsTrackingHelper
import com.dalveren.app.ui.home.native_home.tracker.trackClick
import com.dalveren.leego.vaf.virtualview.ubtClickData
import com.tmall.wireless.vaf.virtualview.event.EventData
import com.tmall.wireless.vaf.virtualview.event.IEventProcessor
import org.json.JSONObject

object UbtClickProcessor : IEventProcessor {
    override fun process(data: EventData?): Boolean {
        if (data == null) return true
        if (!data.mVB.ubtClickData.isNullOrEmpty()) {
            val ubtClickData = data.mVB.ubtClickData ?: ""

            try {
                if (JSONObject(ubtClickData).optString("targetType") != "tab")
                    trackClick(ubtClickData)
            } catch (e: Exception) {
                AppLogger.d(e)
            }

            // This is a separate try block, so an exception from trackClick is logged without
            // skipping the ads click post; a parse failure is logged in both blocks.
            try {
                val adsData = JSONObject(ubtClickData).optJSONObject("ads_data")
                if (adsData != null) {
                    val adsClickUrl = adsData.optString("ads_click", "")
                    AdsTrackingHelper.postTrackingData(adsClickUrl ?: "")
                }
            } catch (e: Exception) {
                AppLogger.d(e)
            }

            return true
        }

        return false
    }
}
