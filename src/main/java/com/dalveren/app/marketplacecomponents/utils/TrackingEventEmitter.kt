/*
 * Turns component impression and click events, given as JSON, into BiTrackerV3 calls. Both
 * handlers read the same fields and convert the nested "data" object to a Gson JsonObject. Each
 * drops the event and logs a warning when pageId, pageType or targetType is blank or missing.
 * pageSection falls back to an empty string.
 */
package com.dalveren.app.marketplacecomponents.utils

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.marketplacecomponents.core.MarketplaceComponent
import org.json.JSONObject

class TrackingEventEmitter(
    private val gson: Gson
) : MarketplaceComponent.ComponentListener {

  override fun onImpression(data: JSONObject) {
    val pageId = data.optNullableString("pageId")
    val pageType = data.optNullableString("pageType")
    val pageSection = data.optNullableString("pageSection")
    val targetType = data.optNullableString("targetType")
    // The org.json object is parsed again by Gson from its JSON text.
    val extraData = data.optJSONObject("data")
        ?.run { gson.fromJson(toString(), JsonObject::class.java) }
    if (pageId.isNullOrBlank()) {
      Log.w(TAG, "Unable to emit impression event due to missing 'pageId'.\n\tdata=$data")
      return
    }

    if (pageType.isNullOrBlank()) {
      Log.w(TAG, "Unable to emit impression event due to missing 'pageType'.\n\tdata=$data")
      return
    }

    if (targetType.isNullOrBlank()) {
      Log.w(TAG, "Unable to emit impression event due to missing 'targetType'.\n\tdata=$data")
      return
    }

    // The extra data is sent as a one-element list, or as null when the event has none.
    BiTrackerV3(pageId, pageType)
        .trackImpression(
            targetType,
            pageSection.orEmpty(),
            extraData?.let { listOf(it) }
        )
  }

  override fun onUbtClick(data: JSONObject) {
    val pageId = data.optNullableString("pageId")
    val pageType = data.optNullableString("pageType")
    val pageSection = data.optNullableString("pageSection")
    val targetType = data.optNullableString("targetType")
    // The same conversion from org.json to Gson is done here for the click event.
    val extraData = data.optJSONObject("data")
        ?.run { gson.fromJson(toString(), JsonObject::class.java) }

    if (pageId.isNullOrBlank()) {
      Log.w(TAG, "Unable to emit click event due to missing 'pageId'.\n\tdata=$data")
      return
    }

    if (pageType.isNullOrBlank()) {
      Log.w(TAG, "Unable to emit click event due to missing 'pageType'.\n\tdata=$data")
      return
    }

    if (targetType.isNullOrBlank()) {
      Log.w(TAG, "Unable to emit click event due to missing 'targetType'.\n\tdata=$data")
      return
    }

    // Unlike impressions, a click without a data object falls back to BiTrackerV3.defaultData.
    BiTrackerV3(pageId, pageType)
        .trackClick(
            targetType,
            pageSection.orEmpty(),
            extraData ?: BiTrackerV3.defaultData
        )
  }

  /**
   * optString returns an empty string for a missing key, so missing, empty and blank values all
   * become null.
   */
  private fun JSONObject.optNullableString(name: String) = optString(name).ifBlank { null }

  companion object {
    private const val TAG = "TrackingEventEmitter"
  }
}
