/*
 * Turns JSON event envelopes from the home page into tracking calls; Java code reaches these
 * functions through the class name OperationTracker. Each entry point reads pageType, targetType,
 * pageSection and an optional "data" object, after first stamping the current layout fields into
 * "data" via fillLayoutInfo. Clicks and impressions go to the realtime tracker as an
 * EventDataSource when a "pub_data" object is present, and to the BI tracker otherwise; operations
 * always go to the BI tracker. Nothing is sent when no BI tracker is available, even on the
 * realtime path, and any exception is only logged.
 */
@file:JvmName("OperationTracker")

package com.dalveren.app.ui.home.native_home.tracker

import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.home.native_home.HomeActivityHolder
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.web.WebRegister
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.model.EventDataSource
import org.json.JSONObject

fun trackClick(clickDataStr: String) {
    try {
        HomeActivityHolder.getBiTracker()?.apply {
            // An empty string is ignored, and malformed JSON throws into the catch below. The
            // output of buildClusterTrackData uses the same keys that are read here.
            if (clickDataStr.isNotEmpty()) {
                val json = JSONObject(clickDataStr)
                // This must run before "data" is read, because it edits the nested object in
                // place. That way both the Gson copy and the realtime map see the replaced layout
                // fields.
                fillLayoutInfo(json)

                val pageType = json.optString("pageType")
                val targetType = json.optString("targetType")
                val pageSection = json.optString("pageSection")
                val infoData = json.optJSONObject("data")
                var data: JsonObject? = null

                infoData?.let {
                    data = WebRegister.gson.fromJson(it.toString(), JsonObject::class.java)
                }

                // With no "data", clicks fall back to the tracker's defaultData, whereas
                // impressions and operations use an empty object.
                data = data ?: BiTrackerV3.defaultData
                val pubData: JSONObject? = json.optJSONObject("pub_data")
                pubData?.let {
                    // pub_id and pub_context_id become "" when missing. The payload map is built
                    // from the raw "data", or from an empty object when there is none.
                    val pubId = pubData.optString("pub_id", "")
                    val pubContextId = pubData.optString("pub_context_id", "")
                    val event = EventDataSource(
                        "click",
                        pageType,
                        pageSection,
                        targetType,
                        (infoData ?: JSONObject()).let { data ->
                            WebRegister.gson.fromJson(data.toString(), Map::class.java) as Map<String, Any>
                        },
                        pubId,
                        pubContextId,
                        null,
                        null,
                        null
                    )
                    TrackerFactory.getRealtimeTracker().logDataSource(event)
                } ?: run {
                    // With four arguments, this call resolves to the BI tracker's own click method
                    // through the apply receiver, not back to this function.
                    trackClick(
                        targetType,
                        pageSection,
                        data,
                        pageType
                    )
                }
            }
        }
    } catch (e: Exception) {
        AppLogger.error(e)
    }
}

fun trackImpression(json: JSONObject?) {
    try {
        HomeActivityHolder.getBiTracker()?.apply {
            // A null envelope is ignored without logging.
            json?.let {
                fillLayoutInfo(json)

                val pageType = json.optString("pageType")
                val targetType = json.optString("targetType")
                val pageSection = json.optString("pageSection")
                val infoData = json.optJSONObject("data")
                var data: JsonObject? = null
                infoData?.let {
                    data = WebRegister.gson.fromJson(infoData.toString(), JsonObject::class.java)
                }
                data = data ?: JsonObject()
                val map = listOf(data)
                val info = Info.InfoBuilder.builder()
                    .withPageType(pageType)
                    .withTargetType(targetType)
                    .withPageSection(pageSection)

                val pubData: JSONObject? = json.optJSONObject("pub_data")
                pubData?.let {
                    val pubId = pubData.optString("pub_id", "")
                    val pubContextId = pubData.optString("pub_context_id", "")
                    val event = EventDataSource(
                        "impression",
                        pageType,
                        pageSection,
                        targetType,
                        (infoData ?: JSONObject()).let { data ->
                            WebRegister.gson.fromJson(data.toString(), Map::class.java) as Map<String, Any>
                        },
                        pubId,
                        pubContextId,
                        null,
                        null,
                        null
                    )
                    TrackerFactory.getRealtimeTracker().logDataSource(event)
                } ?: run {
                    // This two-argument call on the receiver is the tracker's impression method,
                    // given a single data entry.
                    trackImpression(info, map)
                }
            }
        }
    } catch (e: Exception) {
        AppLogger.error(e)
    }
}

fun trackOperation(json: JSONObject) {
    try {
        HomeActivityHolder.getBiTracker()?.apply {
            json.let {
                fillLayoutInfo(json)

                val pageType = json.optString("pageType")
                val targetType = json.optString("targetType")
                val pageSection = json.optString("pageSection")
                val operation = json.optString("operation")
                val infoData = json.optJSONObject("data")
                var data: JsonObject? = null
                infoData?.let {
                    data = WebRegister.gson.fromJson(infoData.toString(), JsonObject::class.java)
                }
                data = data ?: JsonObject()

                val info = Info.InfoBuilder.builder()
                    .withPageType(pageType)
                    .withTargetType(targetType)
                    .withPageSection(pageSection)

                // The tracker's action call; "operation" is "" when missing.
                trackAction(operation, info, data)
            }
        }
    } catch (e: Exception) {
        AppLogger.error(e)
    }
}

/**
 * isNull is true for a missing or JSON-null key, so layout fields are overwritten only when "data"
 * already carries a layout_type. For example, {"layout_type":"x"} gets the engine's three values,
 * while {} stays unchanged.
 */
private fun fillLayoutInfo(json: JSONObject) {
    val data = json.optJSONObject("data")
    if (data?.isNull("layout_type") == false) {
        data.put("layout_id", NativeHomeEngine.LAYOUT_ID)
        data.put("layout_type", NativeHomeEngine.LAYOUT_TYPE)
        data.put("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
    }
}
