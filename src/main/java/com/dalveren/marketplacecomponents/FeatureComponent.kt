/*
 * Extension helpers that merge untyped maps, find the FeatureComponent tagged on a view or its
 * nearest ancestor, format byte arrays as strings, convert React Native ReadableMap data into
 * org.json trees, and scale sp to pixels. The JSON path runs from ReadableMap.toJSONObject into
 * Map.toJsonObject, which recurses through ArrayList.toJsonArray for nested maps and lists.
 */
package com.dalveren.marketplacecomponents

import android.content.res.Resources
import android.view.View
import com.facebook.react.bridge.ReadableMap
import com.dalveren.marketplacecomponents.core.FeatureComponent
import com.dalveren.marketplacecomponents.utils.MarketplaceHexUtils
import com.dalveren.marketplacecomponents.view.ComponentView
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// Writes into the map itself when it is mutable, otherwise into a mutable copy
internal fun Map<*, *>.addAll(
        other: Map<*, *>?,
        overwrite: Boolean = true
): Map<*, *> {
    // Returns the receiver unchanged when other is null; otherwise it returns the map that was
    // written to.
    var builder: Map<*, *> = this
    if (other != null) {
        val result = (builder as? MutableMap<Any?, Any?>) ?: builder.toMutableMap()
        builder = result
        for ((key, value) in other) {
            // With overwrite false, keys already present keep their value, so merging {a=1} into
            // {a=0} gives {a=0}.
            if (result.containsKey(key) && !overwrite) {
                continue
            }
            result[key] = value
        }
    }
    return builder
}

/**
 * Checks this view first, then each parent, and returns null once a parent is not a View.
 */
internal fun View.findNearestFeatureComponent(): FeatureComponent? {
    var current: View? = this
    while (current != null) {
        val tag = current.getTag(FeatureComponent.TAG_ID_KEY)
        if (tag is FeatureComponent) {
            return tag
        }
        current = (current.parent as? View)
    }
    return null
}

internal fun ComponentView.resolveTextDefault(text: String? = null): String {
    return resolveText(text)
}

@Throws(IOException::class)
internal fun ByteArray.toHexString(): String {
    val hexTransform = MarketplaceHexUtils.hexTransform
    val result = StringBuilder("")
    var index = 0
    for (byte in this) {
        if (++index > 1) {
            result.append("")
        }
        // Each byte goes through the configured transform if one is set, otherwise it becomes its
        // signed decimal text, so byte 0xFF gives "-1".
        if (hexTransform != null) {
            result.append(hexTransform(byte))
        } else {
            result.append(byte.toString())
        }
    }

    result.append("")
    return result.toString()
}

@Throws(JSONException::class)
internal fun ArrayList<*>.toJsonArray(): JSONArray {
    val jsonArray = JSONArray()
    // Only Map and ArrayList elements are converted recursively; every other element is put as is.
    forEach {
        var item = it
        if (item is Map<*, *>) {
            item = item.toJsonObject()
        } else if (item is ArrayList<*>) {
            item = item.toJsonArray()
        }
        jsonArray.put(item)
    }
    return jsonArray
}

@Throws(JSONException::class)
internal fun ReadableMap.toJSONObject(): JSONObject {
    // toHashMap gives plain Java maps and lists with numbers as Double, which toJsonObject then
    // narrows.
    return toHashMap().toJsonObject()
}

@Throws(JSONException::class)
internal fun Map<*, *>.toJsonObject(): JSONObject {
    val jsonObject = JSONObject()
    forEach { (key, value) ->
        if (key !is String) {
            return@forEach
        }
        var item = value
        if (item is Map<*, *>) {
            item = item.toJsonObject()
        } else if (item is ArrayList<*>) {
            item = item.toJsonArray()
        } else if (item is Double) {
            // Whole-number doubles are stored as Int, or as Long when outside the Int range
            if (!(Math.abs(item) % 1.0 >= 0.0000000001)) {
                val longValue = item.toLong()
                if (longValue <= Int.MAX_VALUE && longValue >= Int.MIN_VALUE) {
                    item = item.toInt()
                } else {
                    item = longValue
                }
            }
        }
        jsonObject.put(key, item)
    }

    return jsonObject
}

fun Float.spToPx(): Float {
    // Uses system-wide display metrics, so 14 sp at a scaledDensity of 2.0 gives 28 px.
    val displayMetrics = Resources.getSystem().displayMetrics
    return this *  displayMetrics.scaledDensity
}

fun Int.spToPx(): Float {
    val displayMetrics = Resources.getSystem().displayMetrics
    return this *  displayMetrics.scaledDensity
}
