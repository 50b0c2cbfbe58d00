/*
 * Builds the click payload for a search-for-you cluster as a JSON string. getTrackData makes the
 * envelope holding page type, section and target type. buildClusterTrackData then puts the
 * keyword, location, layout fields and recommendation info under "data".
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import org.json.JSONObject

fun buildClusterTrackData(data: JSONObject): String {
    val trackData = getTrackData("cluster")
    val clusterData = JSONObject()
    clusterData.put("keyword", data.optString("text"))
    clusterData.put("location", data.optInt("location"))
    clusterData.put("layout_id", NativeHomeEngine.LAYOUT_ID)
    clusterData.put("layout_type", NativeHomeEngine.LAYOUT_TYPE)
    clusterData.put("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
    clusterData.put("recommendation_info", data.optString("tracking"))
    // These two fields are always sent as empty strings. A missing "text" or "tracking" also
    // becomes "", and a missing "location" becomes 0.
    clusterData.put("recommendation_algorithm", "")
    clusterData.put("concept_id", "")

    trackData.put("data", clusterData)

    return trackData.toString()
}

fun getTrackData(targetType: String): JSONObject {
    val trackData = JSONObject()
    trackData.put("pageType", "home")
    trackData.put("pageSection", "search_for_you")
    trackData.put("targetType", targetType)
    return trackData
}
