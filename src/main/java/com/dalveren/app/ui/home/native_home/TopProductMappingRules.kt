/*
 * Turns the recommendation response for the home "top products" section into strings, flags and
 * tracking JSON for the view bindings. getItemsData extracts the first section's top_product list,
 * trims it to eight entries and appends a synthetic card that carries a seemoreData marker. The
 * other getters branch on that marker through isSeemoreCard to pick the item type, the tracking
 * payload and the see-more data. appRl is the route base shared by item actions and see-more
 * actions. Call bindAppRl before getItemsData, because the appended card captures the see-more
 * action when it is built.
 */
package com.dalveren.app.ui.home.native_home

import android.text.TextUtils
import com.dalveren.app.helper.CompactFormatter
import com.dalveren.app.helper.FormatRequest
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.ui.home.native_home.tracker.TopProductTrackerUtils
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.es.R
import org.json.JSONArray
import org.json.JSONObject

class TopProductMappingRules {

    /**
     * This is the default route base until bindAppRl replaces it. Item actions append the item key
     * as catId, while see-more actions use an empty catId.
     */
    private var appRl: String = "rn/@shopee-rn/recommendation/TOP_PRODUCTS_PAGE"

    fun getSectionHeader(): String {
        return DynamicResourceUtils.getString("title_top_products", R.string.title_top_products).toUpperCase()
    }

    fun getSubTitle(): String {
        return DynamicResourceUtils.getString("label_see_more_camel", R.string.label_see_more_camel)
    }

    private fun getSeeMoreAppRl(): String {
        // With the default base this yields
        // "rn/@shopee-rn/recommendation/TOP_PRODUCTS_PAGE?catId=&subTab=0".
        return "$appRl?catId=&subTab=0"
    }

    fun bindAppRl(appRl: String) {
        this.appRl = appRl
    }

    fun getItemsData(data: JSONObject): JSONArray? {
        data.apply {
            // The path read is endpoint1.data.sections[0].data.top_product, and a missing level at
            // any depth makes the method return null.
            optJSONObject("endpoint1")?.let { endpoint ->
                endpoint.optJSONObject("data")?.let { data ->
                    data.optJSONArray("sections")?.let { sections ->
                        if (sections.length() == 0) {
                            // An empty sections array gives null rather than an empty list.
                            return null
                        }

                        sections.optJSONObject(0)?.optJSONObject("data")?.optJSONArray("top_product")
                            ?.let { items ->
                                for (i in 0 until items.length()) {
                                    // Each item's original position is stored under "localtion"
                                    // before trimming, so the items that are kept carry indices 0
                                    // to 7.
                                    items.optJSONObject(i)?.put("localtion", i)
                                }

                                // This trims the response array in place. For example, 12 items
                                // lose index 8 four times, leaving 8, and the see-more card then
                                // makes 9 entries.
                                while (items.length() > 8) items.remove(8)
                                val seemoreItem =
                                    JSONObject().put("seemoreData", createSeemoreData(true))
                                // The appended card has no name, images, count or key, only
                                // seemoreData.
                                items.put(seemoreItem)

                                return@getItemsData items
                            }
                    }
                }
            }

            return null
        }
    }

    fun getItemImageDefault(): String {
        return "res://drawable?name=ic_top_product_default"
    }

    fun getItemImageUrl(data: JSONObject): String {
        data.optJSONArray("images")?.let { images ->
            if (images.length() > 0) {
                // Only the first image is used, and MappingRules.getImageUrl turns the stored
                // value into a URL.
                return MappingRules.getImageUrl(images.optString(0))
            }
        }
        return ""
    }

    fun getItemText(data: JSONObject): String {
        return data.optString("name").let {
            try {
                // Every word is lowercased and then capitalized, so "RED shoes" becomes "Red
                // Shoes"; if that fails, the raw name is returned.
                it.split(" ").map { it.toLowerCase().capitalize() }.joinToString(" ")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                it
            }
        }
    }

    fun getCountText(data: JSONObject): String {
        return data.optInt("count").let { count ->
            when {
                // A missing or zero count gives an empty string, so no sold label is shown.
                count == 0 -> ""
                // Taiwan shows counts below 10000 as plain numbers
                "ES" == "TW" -> {
                    val countText = CompactFormatter.formatCompact(FormatRequest().apply {
                        value = count.toDouble()
                        precision = 0
                    })
                    DynamicResourceUtils.getFormattedString(
                        "label_collection_sold_n",
                        R.string.label_collection_sold_n,
                        if (count < 10000) CompactFormatter.formatNumber(count.toDouble()) else countText
                    )
                }
                // From 1000 upward the count goes through the compact formatter with precision 0,
                // while smaller counts such as 999 are inserted as plain digits.
                count >= 1000 -> {
                    val countText = CompactFormatter.formatCompact(FormatRequest().apply {
                        value = count.toDouble()
                        precision = 0
                    })
                    DynamicResourceUtils.getFormattedString(
                        "label_collection_sold_n",
                        R.string.label_collection_sold_n,
                        countText
                    )
                }
                else -> DynamicResourceUtils.getFormattedString(
                    "label_collection_sold_n",
                    R.string.label_collection_sold_n,
                    count.toString()
                )
            }
        }
    }

    fun getItemAction(data: JSONObject): String {
        val key = data.optString("key")

        return when {
            // For example, key "123" gives appRl + "?catId=123&subTab=0"; a missing or empty key
            // gives an empty action.
            !TextUtils.isEmpty(key) -> String.format("%s?catId=%s&subTab=0", appRl, key)
            else -> ""
        }
    }

    fun getItemImageDefaultVisible(data: JSONObject): Boolean {
        val defaultImage = data.optString("defaultImage")

        // This is true when defaultImage is missing or empty, because optString returns an empty
        // string for absent keys.
        return defaultImage.isNullOrEmpty() == true
    }

    fun getTopProductItemType(data: JSONObject): String {
        return when {
            isSeemoreCard(data) -> "top_product_more"
            else -> "top_product_item"
        }
    }

    fun getSeeMoreAction(): String {
        return getSeeMoreAppRl()
    }

    fun getSectionHeader(sectionJSONObject: JSONObject?): String {
        // Non-empty server text overrides the localized title, and both paths end in uppercase.
        return (sectionJSONObject?.optString("text")?.let {
            if (it.isNullOrEmpty()) null else it
        } ?: getSectionHeader()).toUpperCase()
    }

    fun getSeemoreData(data: JSONObject): JSONObject? {
        return if (isSeemoreCard(data)) {
            // isSeemoreCard is already true at this point, so the data is always rebuilt with
            // true. The action is rebuilt from the current appRl instead of reusing the stored
            // copy.
            createSeemoreData(isSeemoreCard(data))
        } else {
            null
        }
    }

    fun clusterClick(data: JSONObject): String {
        // See-more cards get a fixed see_more_card payload, and product items delegate to
        // TopProductTrackerUtils.
        return if (isSeemoreCard(data)) {
            JSONObject().put("pageType", "home").put("pageSection", "top_product")
                .put(
                    "data", JSONObject()
                        .put("targetType", "see_more_card")
                        .put("layout_id", NativeHomeEngine.LAYOUT_ID)
                        .put("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                        .put("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
                ).toString()
        } else {
            TopProductTrackerUtils.getTrackData(data)
        }

    }

    fun clusterImpression(data: JSONObject): String {
        // This uses the same split and payload as clusterClick, so a card's click and impression
        // events carry identical data.
        return if (isSeemoreCard(data)) {
            JSONObject().put("pageType", "home").put("pageSection", "top_product")
                .put(
                    "data", JSONObject()
                        .put("targetType", "see_more_card")
                        .put("layout_id", NativeHomeEngine.LAYOUT_ID)
                        .put("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                        .put("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
                ).toString()
        } else {
            TopProductTrackerUtils.getTrackData(data)
        }
    }

    fun headerSeemoreClick(): String {
        // targetType "see_more" tells the header link apart from the "see_more_card" card.
        return JSONObject().put("pageType", "home").put("pageSection", "top_product")
            .put(
                "data", JSONObject()
                    .put("targetType", "see_more")
                    .put("layout_id", NativeHomeEngine.LAYOUT_ID)
                    .put("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                    .put("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
            ).toString()
    }

    fun sectionImpression(): String {
        // An empty targetType marks the event as belonging to the whole section rather than to an
        // element.
        return JSONObject().put("pageType", "home").put("pageSection", "top_product")
            .put(
                "data", JSONObject()
                    .put("targetType", "")
                    .put("layout_id", NativeHomeEngine.LAYOUT_ID)
                    .put("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                    .put("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
            ).toString()
    }

    // private function
    private fun createSeemoreData(isSeeMore: Boolean): JSONObject {
        // The action reads appRl when this runs, so later bindAppRl calls do not update cards that
        // were already built.
        return JSONObject()
            .put("isSeemore", isSeeMore)
            .put("action", getSeeMoreAppRl())
            .put("image", "res://drawable?name=ic_see_more")
            .put("text", DynamicResourceUtils.getString("label_see_more", R.string.label_see_more))
    }

    private fun isSeemoreCard(data: JSONObject?): Boolean {
        // Items without seemoreData, or whose isSeemore flag is false or missing, count as
        // ordinary products.
        data?.optJSONObject("seemoreData")?.let {
            return it.optBoolean("isSeemore")
        }

        return false
    }
}
