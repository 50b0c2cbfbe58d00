/*
 * Turns a version-3 tracking JSON object into a TrackingEvent2 by copying fields from its "info"
 * object into a new EventModel. Most fields come from "info", but "source" is read from the top
 * level. Missing strings become "", a missing usage_id becomes 0, and optional fields stay null.
 * The "data" and "target_property" objects are copied key by key into maps.
 */
package com.dalveren.shopeetracker.eventhandler

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.ubt.model.EventModel
import com.dalveren.ubt.model.TrackingEvent2

object V3Formatter {
    fun handle(userAction: UserAction): TrackingEvent2 {
        // Parses actionData here; the JsonObject overload is the one EventLogger calls directly
        // after checking the "type" field itself.
        val jsonObject = GsonUtils.fromString(userAction.actionData)
        return handle(jsonObject)
    }

    fun handle(jsonObject: JsonObject): TrackingEvent2 {
        // A missing or non-object "info" leaves every field below at its default, so the result is
        // an event with an empty operation, which EventLogger's model check then refuses.
        val info = (if (jsonObject["info"] is JsonObject) jsonObject["info"].asJsonObject else null)

        val operation: String = if (info?.get("operation") != null) {
            info["operation"].asString
        } else {
            ""
        }

        val pageType: String = if (info?.get("page_type") != null) {
            info["page_type"].asString
        } else {
            ""
        }

        val pageSection: String = if (info?.get("page_section") != null) {
            info["page_section"].asString
        } else {
            ""
        }

        val targetType: String = if (info?.get("target_type") != null) {
            info["target_type"].asString
        } else {
            ""
        }

        // usage_id is read as an Int into sequence, so a non-numeric value fails here, not later.
        val sequence: Int = if (info?.get("usage_id") != null) {
            info["usage_id"].asInt
        } else {
            0
        }

        val sourceId: String? = if (jsonObject["source"] != null) {
            jsonObject["source"].asString
        } else {
            null
        }

        // tracker_id is read as a Long into duration, and position_id as a string into note, so
        // these keys do not match the EventModel property names.
        val duration: Long? = if (info?.get("tracker_id") != null) {
            info["tracker_id"].asLong
        } else {
            null
        }

        val note: String? = if (info?.get("position_id") != null) {
            info["position_id"].asString
        } else {
            null
        }

        val params: MutableMap<String, Any> = mutableMapOf()
        // Only an object-valued "data" is copied; an array or primitive there leaves params empty.
        if (info?.get("data") != null && info["data"] is JsonObject) {
            val jsonParams = info["data"].asJsonObject
            for (k in jsonParams.keySet()) {
                // Values are stored as Gson JsonElement instances, not unwrapped to Kotlin strings
                // or numbers.
                params[k] = jsonParams[k]
            }
        }

        val extraParams: MutableMap<String, Any> = mutableMapOf()
        if (info?.get("target_property") != null && info["target_property"] is JsonObject
        ) {
            val jsonExtraParams = info["target_property"].asJsonObject
            for (k in jsonExtraParams.keySet()) {
                // target_property values are likewise stored as JsonElement, and EventLogger
                // type-checks these extra params before caching.
                extraParams[k] = jsonExtraParams[k]
            }
        }
        // EventModel使用gson转为json
        val eventModel = EventModel().apply {
            this.operation = operation
            this.pageType = pageType
            this.pageSection = pageSection
            this.targetType = targetType
            this.params = params
            this.sequence = sequence
            this.sourceId = sourceId
            this.duration = duration
            this.note = note
            this.extraParams = extraParams
        }
        return TrackingEvent2(eventModel)
    }
}
