/*
 * Keeps a pending Bundle of common parameters in companion state and copies it into tracking
 * events. handleEvent merges it under "view_common" into the first "view" event, then under
 * "auto_pv_common" into the next "auto_view" event, and then clears it. BundleUpdateTask installs
 * each new bundle by calling resetPending and then setting pendingBundle.
 */
package com.dalveren.ubt

import android.os.Bundle
import com.google.gson.JsonObject
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.ubt.model.TrackingEvent2

class CommonParamsMerger {
    companion object {
        /**
         * Set once the bundle has gone into a view event. It gates the auto_view merge and is
         * cleared by resetPending.
         */
        var viewCommonSent = false
        var pendingBundle: Bundle = Bundle()

        /**
         * Copies the non-null bundle entries into a map and stores it under commonKey in a copy of
         * model.data. For example, with existing {a:1} and bundle {a:2,b:3}, a Map yields
         * {a:2,b:3}, a JsonObject keeps a as its JSON element 1, and any other value is replaced
         * by the bundle map.
         */
        fun mergeCommonData(model: TrackingEvent2, commonKey: String) {
            val common: MutableMap<String, Any> = mutableMapOf()
            pendingBundle.keySet().forEach { key ->
                pendingBundle.get(key)?.let { value ->
                    common[key] = value
                }
            }
            // A null model.data starts an empty map. Copying leaves the event's original map
            // unmodified.
            val entryData = model.data?.toMutableMap() ?: mutableMapOf()
            val existing = entryData[commonKey]
            entryData[commonKey] = when (existing) {
                is Map<*, *> -> {
                    @Suppress("UNCHECKED_CAST")
                    val map = (existing as Map<String, Any>).toMutableMap()
                    map.putAll(common)
                    map
                }
                is JsonObject -> {
                    // Values already present in the JSON object take precedence over the bundle values
                    val mutableMap: MutableMap<String, Any> = mutableMapOf()
                    mutableMap.putAll(common)
                    for (k in existing.keySet()) {
                        mutableMap[k] = existing.get(k)
                    }
                    mutableMap
                }
                else -> common
            }
            model.data = entryData.toMap()
        }

        fun resetPending() {
            pendingBundle = Bundle()
            viewCommonSent = false
        }

        fun handleEvent(model: TrackingEvent2) {
            try {
                // An empty bundle leaves the event and the state unchanged.
                if (pendingBundle.isEmpty) {
                    return
                }
                // The common params are attached to the first "view" event and then to the next "auto_view" event
                val operation = model.operation
                if (operation == "view" && !viewCommonSent) {
                    mergeCommonData(model, "view_common")
                    viewCommonSent = true
                }
                // This runs only after a view merge. The reset means later events get nothing
                // until a new bundle arrives.
                if (operation == "auto_view" && viewCommonSent) {
                    mergeCommonData(model, "auto_pv_common")
                    resetPending()
                }
            } catch (e: Exception) {
                // On any failure the bundle is dropped, so it is not retried on every later event.
                Logger.error(e)
                resetPending()
            }
        }
    }
}
