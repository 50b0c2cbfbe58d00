/*
 * Reads the homepage HTTP body as text, parses it and returns a new JSONObject holding only the
 * template_data and business_data objects from its data node. Before parsing, it records map-start
 * timing on the shared tracer. When business_data is present, it also logs a layout-request
 * tracking event built from layout_info. Missing nodes are simply absent from the result.
 */
package com.dalveren.app.ui.home.native_home.service

import android.os.SystemClock
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.alpha.alphastart.aspect.StartupTracer
import com.dalveren.app.apm.ApmInitializer
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeApiTrace
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * RxJava mapping function that converts the raw HTTP `ResponseBody` into a `JSONObject`.
 *
 * Used in the Rx chain: `.map(TemplateJsonMapper(tracer))` — reading the body before it
 * reaches [HomeResponseConsumer], extracting the `data` node and keeping two parts of it:
 * `template_data` and `business_data` (layout + component JSON).
 */
internal class TemplateJsonMapper
/**
 * @param tracer [NativeHomeApiTrace] holding [NativeHomeApiTrace.disposableEndMs]
 *               to calculate the gap between disposable construct end → map start.
 */

    (private val tracer: NativeHomeApiTrace) : Function<ResponseBody, JSONObject> {
    // Runs once per emitted body; the declared exceptions come from reading the body and parsing
    // it as JSON.
    @Throws(IOException::class, JSONException::class)
    override fun apply(responseBody: ResponseBody): JSONObject {
        StartupTracer.start(
            "Native_Home_JsonObject",
            "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#logMapStart"
        )
        val mapStartMs = SystemClock.uptimeMillis()
        ApmInitializer.getInstance().launchModuleApi?.reportNativeHomeApiMapStartTimeMs(mapStartMs)
        val disposableEndMs = tracer.disposableEndMs
        // The gap runs from tracer.disposableEndMs to now, with -1 when that value is unset: 500
        // and 530 give 30. mapStartMs is then stored on the tracer.
        val duration = if (disposableEndMs > 0L) mapStartMs - disposableEndMs else -1L
        AppLogger.log(tracer.logPrefix + " map start at " + mapStartMs + ", duration = " + duration)
        tracer.mapStartMs = mapStartMs
        StartupTracer.stop(
            "Native_HomePage_Sub_Api",
            "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#alphaNativeHomeSubApiEnd"
        )
        val jsonData = JSONObject()
        // string() reads the whole body into memory and closes it, so it can be consumed only
        // once. Text that is not valid JSON makes the constructor below throw.
        val body: String? = responseBody.string()
        val jsonObject = JSONObject(body)
        // Without a data node the result stays empty, and HomeResponseConsumer then reports its
        // "No data" error.
        val data: JSONObject? = jsonObject.optJSONObject("data")
        if (data != null) {
            val templateData: JSONObject? = data.optJSONObject("template_data")
            if (templateData != null) {
                jsonData.put("template_data", templateData)
            }
            val businessData: JSONObject? = data.optJSONObject("business_data")
            if (businessData != null) {
                jsonData.put("business_data", businessData)

                // Report the requested layout
                try {
                    // layout_info is looked up twice; a missing layout_info or field leaves
                    // trackId and trackInfo empty.
                    var trackId = ""
                    var businessDataLayout: JSONObject? = businessData.optJSONObject("layout_info")
                    if (businessDataLayout != null) {
                        trackId = businessDataLayout.optString("track_id")
                    }
                    var trackInfo = ""
                    businessDataLayout = businessData.optJSONObject("layout_info")
                    if (businessDataLayout != null) {
                        trackInfo = businessDataLayout.optString("tracking_info")
                    }
                    // The engine receives trackInfo before the event is built, even when it is
                    // empty.
                    NativeHomeEngine.setLayoutTrackInfo(trackInfo)
                    val builder = Info.InfoBuilder.builder().withTargetType("").withPageSection("")
                        .withPageType("home")
                        .withSchemaId("4d406c1f-053e-46f9-987d-a91b6153d181")
                    // layout_id and layout_type come from NativeHomeEngine constants, not from the
                    // response's own layout_id; only the two track fields come from the response.
                    val create = JsonObject()
                    create.addProperty("layout_id", NativeHomeEngine.LAYOUT_ID)
                    create.addProperty("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                    create.addProperty("layout_track_id", trackId)
                    create.addProperty("layout_tracking_info", trackInfo)
                    val userActionV3 = UserActionV3.create(
                        TrackingEvent(
                            Info.action(
                                "action_request_layout",
                                builder,
                                create
                            )
                        )
                    )
                    userActionV3.log()
                } catch (e: Exception) {
                    // Any tracking failure is logged and swallowed, so the mapped JSON is still
                    // returned.
                    AppLogger.logException(e)
                }
            }
        }
        // The returned object holds references to the response's nodes, which HomeResponseConsumer
        // later changes in place.
        return jsonData
    }

}
