/*
 * Sends home page click and impression events for the featured products, brand shops and
 * collections modules through BiTrackerV3, tagging each payload with the NativeHomeEngine layout
 * constants. Category or event strings select the page section, target type and schema id;
 * unmatched strings leave them empty. Per-item payloads come from the three build methods, which
 * read the "campaign_modules" component data at call time. Two process-wide sets hold what was
 * already reported, so an impression goes out once per key while that key stays in its set.
 * Impressions are skipped while NativeHomeView.isImpressionEnabled is false.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import org.json.JSONObject

object NativeHomeTracker {

    /**
     * Keys are the category string followed by the position; for example, "brand_products" and 3
     * give "brand_products3". A key is added only after a payload was built for it.
     */
    val trackedImpressionKeys = mutableSetOf<String>()

    /**
     * Featured products, brand products and collections map to item, shop and collection click
     * events. Any other category, or a position outside the module's list, builds no payload and
     * sends nothing.
     */
    fun trackItemClick(
        biTrackerV3: BiTrackerV3,
        category: String,
        itemPosition: Int
    ) {

        var trackObj: JsonObject? = null

        var pageSection = ""

        var targetType = ""

        var schemaId = ""

        when (category) {
            "home_campaign_featured_products" -> {
                trackObj = buildProductData(itemPosition)
                pageSection = "hot_product"
                targetType = "item"
                schemaId = "event/home/click_home_hot_product_item"
            }

            "brand_products" -> {
                trackObj = buildBrandProductData(itemPosition)
                pageSection = "hot_brand"
                targetType = "shop"
                schemaId = "event/home/click_home_hot_brand_shop"
            }

            "collection_products" -> {
                trackObj = buildCollectionData(itemPosition)
                pageSection = "hot_collection"
                targetType = "collection"
                schemaId = "event/home/click_home_hot_collection_collection"
            }
        }

        if (trackObj == null) {
            return
        }

        AppLogger.log("Track click data for $pageSection -> $trackObj")

        biTrackerV3.trackClick(targetType, pageSection, trackObj, "home", schemaId)
    }

    /**
     * Reports the inclusive position range in one batch; a start greater than the end sends
     * nothing. Only the brand and collection categories build payloads, so featured products and
     * unknown categories send nothing and mark no keys.
     */
    fun trackImpressions(
        biTrackerV3: BiTrackerV3,
        startPosition: Int,
        endPosition: Int,
        category: String
    ) {
        // Checked before any key is recorded, so positions seen while impressions are disabled
        // stay unreported and can be sent once they are enabled.
        if (!NativeHomeView.isImpressionEnabled) {
            return
        }

        var pageSection = ""

        var targetType: String = ""

        var schemaId = ""

        val trackDataArray: MutableList<JsonObject> = mutableListOf()

        var validData = false

        AppLogger.log("Track impression for $category, $startPosition $endPosition")

        when (category) {
            "brand_products" -> {
                pageSection = "hot_brand"
                targetType = "shop"
                schemaId = "event/home/impression_home_hot_brand_shop"
            }

            "collection_products" -> {
                pageSection = "hot_collection"
                targetType = "collection"
                schemaId = "event/home/impression_home_hot_collection_collection"
            }
        }

        // Each position of a module is reported only once
        for (i in startPosition..endPosition) {
            // Example: start 2, end 4, four shops, and "brand_products2" already recorded.
            // Position 2 is skipped and 3 is built and recorded. Position 4 is past the list, so
            // it stays unrecorded and can be reported once the list grows.
            if (!trackedImpressionKeys.contains(category + i)) {
                var obj: JsonObject? = null

                when (category) {
                    "brand_products" -> {
                        obj = buildBrandProductData(i)
                    }

                    "collection_products" -> {
                        obj = buildCollectionData(i)
                    }
                }

                if (obj != null) {
                    trackDataArray.add(obj)

                    trackedImpressionKeys.add(category + i)

                    validData = true
                }
            }
        }

        // Avoids an empty batch when every position was already seen or had no data.
        if (!validData) {
            return
        }

        AppLogger.log("Track impression data for $pageSection -> $trackDataArray")

        // All collected payloads share one Info built from the section, target type and schema id
        // chosen above, with page type "home".
        biTrackerV3.trackImpression(
            Info.InfoBuilder
                .builder()
                .withTargetType(targetType)
                .withPageType("home")
                .withSchemaId(schemaId)
                .withPageSection(pageSection),
            trackDataArray
        )
    }

    /**
     * Adds the layout fields to the caller's object in place, so the caller sees them too. An
     * unknown event still sends the click, with empty section, target type and schema id.
     */
    fun trackSeeMoreClick(
        biTrackerV3: BiTrackerV3,
        event: String,
        trackObj: JsonObject,
    ) {
        trackObj.addProperty(
            "layout_id",
            NativeHomeEngine.LAYOUT_ID
        )

        trackObj.addProperty(
            "layout_type",
            NativeHomeEngine.LAYOUT_TYPE
        )

        trackObj.addProperty(
            "layout_track_id",
            NativeHomeEngine.LAYOUT_TRACK_ID
        )

        var pageSection = ""

        var targetType = ""

        var schemaId = ""

        when (event) {
            "featured_collection_see_more_click" -> {
                pageSection = "hot_collection"
                targetType = "see_more_link"
                schemaId = "event/home/click_home_hot_collection_see_more_link"
            }

            "featured_brand_see_more_click" -> {
                pageSection = "hot_brand"
                targetType = "see_more_link"
                schemaId = "event/home/click_home_hot_brand_see_more_link"
            }

            "featured_product_see_more_click" -> {
                pageSection = "hot_product"
                targetType = "see_more_link"
                schemaId = "event/home/click_home_hot_product_see_more_link"
            }
        }

        AppLogger.log("Track click for see more $pageSection $trackObj")

        biTrackerV3.trackClick(
            targetType,
            pageSection,
            trackObj,
            "home",
            schemaId
        )
    }

    /**
     * Holds both the see more event names from trackSeeMoreImpression and the category names from
     * trackSeeMoreCardImpression. The shown strings of the two kinds differ, so they do not block
     * each other.
     */
    val seenSeeMoreCategories = mutableSetOf<String>()

    fun trackSeeMoreImpression(
        biTrackerV3: BiTrackerV3,
        event: String,
        trackObj: JsonObject
    ) {
        // The seen check runs before the enabled check, and the event is recorded only after both,
        // so an impression skipped while disabled can still be sent later.
        if (seenSeeMoreCategories.contains(event)) {
            return
        }

        if (!NativeHomeView.isImpressionEnabled) {
            return
        }

        trackObj.addProperty(
            "layout_id",
            NativeHomeEngine.LAYOUT_ID
        )

        trackObj.addProperty(
            "layout_type",
            NativeHomeEngine.LAYOUT_TYPE
        )

        trackObj.addProperty(
            "layout_track_id",
            NativeHomeEngine.LAYOUT_TRACK_ID
        )

        var pageSection = ""

        var targetType = ""

        var schemaId = ""

        when (event) {
            "featured_collection_see_more_impression" -> {
                pageSection = "hot_collection"
                targetType = "see_more_link"
                schemaId = "event/home/impression_home_hot_collection_see_more_link"
            }

            "featured_brand_see_more_impression" -> {
                pageSection = "hot_brand"
                targetType = "see_more_link"
                schemaId = "event/home/impression_home_hot_brand_see_more_link"
            }

            "featured_product_see_more_impression" -> {
                pageSection = "hot_product"
                targetType = "see_more_link"
                schemaId = "event/home/impression_home_hot_product_see_more_link"
            }
        }

        // An unknown event is also recorded and sent with empty section and schema id, and it will
        // not be sent again.
        seenSeeMoreCategories.add(event)

        AppLogger.log("Track impression for see more $pageSection $trackObj")

        biTrackerV3.trackImpression(
            Info.InfoBuilder
                .builder()
                .withPageSection(pageSection)
                .withSchemaId(schemaId)
                .withPageType("home")
                .withTargetType(targetType),
            listOf(trackObj)
        )
    }

    /**
     * Clicks are not deduplicated. Each call sends a fresh object holding only the layout fields,
     * with empty section and schema id for an unknown category.
     */
    fun trackSeeMoreCardClick(
        biTrackerV3: BiTrackerV3,
        category: String
    ) {
        var section: String = ""

        var schemaId: String = ""

        when (category) {
            "home_campaign_featured_products" -> {
                section = "hot_product"
                schemaId = "event/home/click_home_hot_product_see_more_card"
            }

            "brand_products" -> {
                section = "hot_brand"
                schemaId = "event/home/click_home_hot_brand_see_more_card"
            }

            "collection_products" -> {
                section = "hot_collection"
                schemaId = "event/home/click_home_hot_collection_see_more_card"
            }
        }

        AppLogger.log("Track card click for $section")

        val obj = JsonObject()

        obj.addProperty("layout_id", NativeHomeEngine.LAYOUT_ID)

        obj.addProperty("layout_type", NativeHomeEngine.LAYOUT_TYPE)

        obj.addProperty("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)

        biTrackerV3.trackClick(
            "see_more_card",
            section,
            obj,
            "home",
            schemaId
        )
    }

    fun trackSeeMoreCardImpression(
        biTrackerV3: BiTrackerV3,
        category: String
    ) {
        // Keyed by category, so each module's card impression goes out once. As in
        // trackSeeMoreImpression, a call while impressions are disabled records nothing.
        if (seenSeeMoreCategories.contains(category)) {
            return
        }

        if (!NativeHomeView.isImpressionEnabled) {
            return
        }

        var section: String = ""
        var schemaId: String = ""

        when (category) {
            "home_campaign_featured_products" -> {
                section = "hot_product"
                schemaId = "event/home/impression_home_hot_product_see_more_card"
            }

            "brand_products" -> {
                section = "hot_brand"
                schemaId = "event/home/impression_home_hot_brand_see_more_card"
            }

            "collection_products" -> {
                section = "hot_collection"
                schemaId = "event/home/impression_home_hot_collection_see_more_card"
            }
        }

        seenSeeMoreCategories.add(category)

        AppLogger.log("Track card impression seemore for $section")

        val obj = JsonObject()

        obj.addProperty("layout_id", NativeHomeEngine.LAYOUT_ID)

        obj.addProperty("layout_type", NativeHomeEngine.LAYOUT_TYPE)

        obj.addProperty("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)

        biTrackerV3.trackImpression(
            Info.InfoBuilder
                .builder()
                .withPageType("home")
                .withSchemaId(schemaId)
                .withTargetType("see_more_card")
                .withPageSection(section),
            listOf(obj)
        )
    }

    /**
     * Returns null when the module, "endpoint1", "data", "featured_products" or "items" is absent
     * or of another type, or when position >= the list length.
     */
    fun buildProductData(position: Int): JsonObject? {
        val obj =
            NativeHomeEngine.instance
                .getComponentData("campaign_modules")
                ?.optJSONObject("endpoint1")
                ?.optJSONObject("data")
                ?.optJSONObject("featured_products")
                ?.optJSONArray("items")

        if (obj != null) {
            if (position < obj.length()) {
                // A negative position passes the length check. optJSONObject then returns null,
                // and the payload keeps location with null or empty item fields and free_shipping
                // false.
                val item: JSONObject? = obj.optJSONObject(position)

                // Bit 0x2 of the item flag marks free shipping
                val freeShipping = if (item == null) false else {
                    (item.optInt("flag") and 0x2) == 0x2
                }

                val data = JsonObject()

                // With a null item, each numeric or boolean property is stored as a JSON null. A
                // present item with a missing key gives 0 or false from optInt and optBoolean.
                data.addProperty("shopid", item?.optInt("shopid"))

                data.addProperty("itemid", item?.optInt("itemid"))

                data.addProperty("likes", item?.optInt("liked_count"))

                // Null when item_rating is absent, since the chain stops before optInt.
                data.addProperty("rating", item?.optJSONObject("item_rating")?.optInt("rating_star"))

                data.addProperty("discount_percentage", item?.optInt("raw_discount"))

                data.addProperty("free_shipping", freeShipping)

                data.addProperty("is_preferred", item?.optBoolean("shopee_verified"))

                data.addProperty("is_mall", item?.optBoolean("is_official_shop"))

                data.addProperty("location", position)

                data.addProperty(
                    "recommendation_algorithm",
                    item?.optString("from") ?: ""
                )

                // Unlike the recommendation algorithm, this field has no empty-string fallback, so
                // a missing item_lite gives a JSON null.
                data.addProperty("recommendation_info", item?.optJSONObject("item_lite")?.optString("info"))

                data.addProperty("labelid", item?.optInt("label_id"))

                data.addProperty(
                    "layout_id",
                    NativeHomeEngine.LAYOUT_ID
                )

                data.addProperty(
                    "layout_type",
                    NativeHomeEngine.LAYOUT_TYPE
                )

                data.addProperty(
                    "layout_track_id",
                    NativeHomeEngine.LAYOUT_TRACK_ID
                )

                return data
            }

            return null
        }

        return null
    }

    /**
     * Same lookup and bounds rules as buildProductData, but over "featured_collections" and
     * "collections". Used for both collection clicks and collection impressions.
     */
    fun buildCollectionData(position: Int): JsonObject? {
        val campaignCollection =
            NativeHomeEngine.instance
                .getComponentData("campaign_modules")
                ?.optJSONObject("endpoint1")
                ?.optJSONObject("data")
                ?.optJSONObject("featured_collections")
                ?.optJSONArray("collections")

        if (campaignCollection != null) {
            if (position < campaignCollection.length()) {
                // Null for a non-object entry or a negative position; collection_id and
                // collection_name then become JSON nulls. A missing name in a present item gives
                // "".
                val item = campaignCollection.optJSONObject(position)

                val data = JsonObject()

                data.addProperty("collection_id", item?.optInt("collection_id"))

                data.addProperty("collection_name", item?.optString("collection_name"))

                data.addProperty("location", position)

                data.addProperty(
                    "recommendation_algorithm",
                    item?.optString("from") ?: ""
                )

                data.addProperty("recommendation_info", item?.optString("recommendation_info") ?: "")

                data.addProperty(
                    "layout_id",
                    NativeHomeEngine.LAYOUT_ID
                )

                data.addProperty(
                    "layout_type",
                    NativeHomeEngine.LAYOUT_TYPE
                )

                data.addProperty(
                    "layout_track_id",
                    NativeHomeEngine.LAYOUT_TRACK_ID
                )

                return data
            }

            return null
        }

        return null
    }

    /**
     * Same rules again, over "featured_shops" and "shops". Only the shop id and recommendation
     * fields come from the item; the rest is position and layout.
     */
    fun buildBrandProductData(position: Int): JsonObject? {
        val campaignBrandList =
            NativeHomeEngine.instance
                .getComponentData("campaign_modules")
                ?.optJSONObject("endpoint1")
                ?.optJSONObject("data")
                ?.optJSONObject("featured_shops")
                ?.optJSONArray("shops")

        if (campaignBrandList != null) {
            if (position < campaignBrandList.length()) {
                // A null item leaves shopid as a JSON null and both recommendation fields as "".
                val item: JSONObject? = campaignBrandList.optJSONObject(position)

                val data = JsonObject()

                data.addProperty("shopid", item?.optInt("shopid"))

                data.addProperty("location", position)

                data.addProperty("recommendation_algorithm", item?.optString("from") ?: "")

                data.addProperty("recommendation_info", item?.optString("recommendation_info") ?: "")

                data.addProperty(
                    "layout_id",
                    NativeHomeEngine.LAYOUT_ID
                )

                data.addProperty(
                    "layout_type",
                    NativeHomeEngine.LAYOUT_TYPE
                )

                data.addProperty(
                    "layout_track_id",
                    NativeHomeEngine.LAYOUT_TRACK_ID
                )

                return data
            }

            return null
        }

        return null
    }
}
