/*
 * Maps the home "search for you" response into display strings, search routes and tracking
 * payloads. getItemsData filters endpoint1.data.querys down to entries that have pictures, and
 * each of those query objects is then passed to the per-item getters. An item's "text" field is
 * used both as the displayed keyword and as the search keyword in getAppUrlData, which pairs with
 * the route from getAppUrl. The count formatting and the tracking JSON are built independently for
 * each item.
 */
package com.dalveren.app.ui.home.native_home

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.helper.CompactFormatter
import com.dalveren.app.helper.FormatRequest
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.ui.home.native_home.tracker.buildClusterTrackData
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.es.R
import org.json.JSONArray
import org.json.JSONObject

class TrendingSearchMappingRules {
    companion object{
        const val MIN_ITEMS_COUNT = 4
    }

    fun getSectionTitle(): String {
        return DynamicResourceUtils.getString(
            "sp_label_search_for_you",
            R.string.sp_label_search_for_you
        ).toUpperCase()
    }

    fun getSectionTitle(sectionJSONObject: JSONObject?): String {
        // Non-empty server text overrides the localized fallback title, and the result is
        // uppercased either way.
        return (sectionJSONObject?.optString("text")?.let {
            if (it.isEmpty()) null else it
        } ?: getSectionTitle()).toUpperCase()
    }

    fun getItemsData(data: JSONObject): JSONArray? {
        return data.optJSONObject("endpoint1")?.let { endpoint ->
            endpoint.optJSONObject("data")?.let { data ->
                data.optJSONArray("querys")?.let { sections ->
                    if (sections.length() == 0) {
                        return null
                    }

                    val validSections = JSONArray()
                    val loopLength = sections.length()
                    for (index in 0 until loopLength) {
                        val section = sections.optJSONObject(index)
                        val sectionItems = section.optJSONArray("pic")
                        // Only queries with at least one entry in pic are kept, in their original
                        // order; for example, 6 queries where 2 lack pictures give 4.
                        if (sectionItems != null && sectionItems.length() > 0) {
                            validSections.put(sections.optJSONObject(index))
                        }
                    }

                    return@getItemsData validSections
                }
            }
        }
    }

    fun getKeyword(data: JSONObject): String {
        val text = data.optString("text") ?: ""
        return try {
            // Every word is lowercased and then capitalized, so "iPHONE case" becomes "Iphone
            // Case"; if that fails, the error is logged and the raw text is returned.
            text.split(" ").map { it.toLowerCase().capitalize() }.joinToString(" ")
        } catch (e: Exception) {
            AppLogger.logException(e)
            text
        }
    }

    fun getItemImageUrl(data: String): String {
        return MappingRules.getImageUrl(data)
    }

    fun getCountString(data: JSONObject): String {
        val count = data.optInt("count")
        // A zero or missing count hides the label, and a formatting failure also gives an empty
        // string.
        return if (count == 0) {
            ""
        } else {
            formatCountValue(count)?.let { formattedCount ->
                DynamicResourceUtils.getFormattedString(
                    "sp_label_n_products_plural",
                    R.string.sp_label_n_products_plural,
                    formattedCount
                )
            } ?: ""
        }
    }

    fun getRefreshText(): String {
        return DynamicResourceUtils.getString("sp_home_change_button_title", R.string.sp_home_change_button_title)
    }

    fun getRefreshIcon(): String {
        return "res://drawable?name=ic_homepage_refresh"
    }

    fun getChangeAction(): String {
        return "event:///?componentName=trending_search_1"
    }

    fun getItemUBTImpression(data: JSONObject): String {
        // Impression and click use the same payload built from the item.
        return buildClusterTrackData(data)
    }

    fun getItemUBTClick(data: JSONObject): String {
        return buildClusterTrackData(data)
    }

    fun getAppUrlData(data: JSONObject): String {
        // JSONObject.quote escapes the keyword, including quotes and backslashes, so the
        // hand-built text stays valid JSON; for example, a"b becomes "a\"b".
        val appUrlData = "{\n  \"searchPageType\": \"GLOBAL\",\n  \"searchParams\": {\n" +
                "    \"keyword\": " + JSONObject.quote(data.optString("text")) + " \n" +
                "  }," +
                "  \"searchEntranceTracking\": \"homepage_trending_search\" \n" +
                "}"

        return appUrlData
    }

    fun getAppUrl(): String {
        return "rn/@shopee-rn/search/SEARCH_RESULT"
    }

    fun getChangeUBTClick(): String {
        return JSONObject().put("pageType", "home").put("pageSection", "search_for_you")
            .put(
                "data", JSONObject()
                    .put("targetType", "change_button")
                    .put("layout_id", NativeHomeEngine.LAYOUT_ID)
                    .put("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                    .put("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
            )
            .toString()
    }

    fun formatCountValue(count: Int): String? {
        return try {
            // No precision is set here, unlike in the top products section. Only
            // NumberFormatException is caught and mapped to null, so other exceptions propagate.
            CompactFormatter.formatCompact(FormatRequest().apply { value = count.toDouble() })

        } catch (e: NumberFormatException) {
            null
        }
    }


}
