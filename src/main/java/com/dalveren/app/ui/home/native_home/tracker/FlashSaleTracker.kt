/*
 * Builds the Gson payload for one flash sale item by joining the passed item with two arrays in
 * the cached "flash_sales" component data. The brief list supplies the recommendation fields and
 * the items list supplies the discount. Item id, shop id and discount are added only when they
 * parse as Long. The three layout fields come from NativeHomeEngine constants.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.google.gson.JsonObject
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleItem
import org.json.JSONException
import org.json.JSONObject

object FlashSaleTracker {

    val seenItemIds = mutableSetOf<Int>()

    @Throws(JSONException::class)
    fun buildFlashSaleTrackData(
        item: FlashSaleItem,
        position: Int
    ): JsonObject {
        // Null when the engine holds no "flash_sales" data; then both arrays are null, both loops
        // run zero times, and only the item-level and layout fields are filled.
        val flashSales = NativeHomeEngine.instance.getComponentData("flash_sales")

        val briefList =
            flashSales
                ?.optJSONObject("endpoint1")
                ?.optJSONObject("data")
                ?.optJSONArray("item_brief_list")

        val itemsList =
            flashSales
                ?.optJSONObject("endpoint1")
                ?.optJSONObject("data")
                ?.optJSONArray("items")

        var briefData: JSONObject? = null

        var itemData: JSONObject? = null

        // The last entry with a matching item id wins
        val size = briefList?.length() ?: 0

        // getJSONObject throws JSONException for an entry that is not an object, which reaches the
        // caller as declared; ids are matched as strings.
        for (i in 0 until size) {
            val entry = briefList?.getJSONObject(i)

            if (entry?.optString(
                    "itemid"
                ) == item.itemId
            ) {
                briefData = entry
            }
        }

        val itemsSize = itemsList?.length() ?: 0

        for (i in 0 until itemsSize) {
            val entry = itemsList?.getJSONObject(i)

            if (entry?.optString(
                    "itemid"
                ) == item.itemId
            ) {
                itemData = entry
            }
        }

        val trackObj = JsonObject()

        try {
            trackObj.addProperty("itemid", item.itemId.toLong())
        } catch (e: Exception) {
        }

        try {
            trackObj.addProperty("shopid", item.shopId.toLong())
        } catch (e: Exception) {
        }

        // A raw_discount of "25" gives 25. With no matching item the value is a JSON null. A
        // missing or non-numeric raw_discount makes toLong throw, and the key is left out.
        try {
            trackObj.addProperty(
                "discount_percentange",
                if (itemData == null) null else itemData.optString(
                    "raw_discount"
                ).toLong()
            )
        } catch (e: Exception) {
        }

        // location is the caller's position, not an index into either JSON list.
        trackObj.addProperty("location", position)

        // optString already yields "" for a missing key, so the fallback only applies when no
        // brief entry matched.
        trackObj.addProperty("recommendation_algorithm", briefData?.optString("from") ?: "")

        trackObj.addProperty("recommendation_info", briefData?.optString("recommendation_info") ?: "")

        trackObj.addProperty("sale_type", item.saleType)

        trackObj.addProperty("stock", item.stock)

        trackObj.addProperty("flash_sale_stock", item.flashSaleStock)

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

        return trackObj
    }
}
