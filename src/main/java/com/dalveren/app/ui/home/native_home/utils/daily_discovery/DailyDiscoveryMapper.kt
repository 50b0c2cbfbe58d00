package com.dalveren.app.ui.home.native_home.utils.daily_discovery

import com.dalveren.app.helper.BsCurrencyHelper
import com.dalveren.app.ui.home.native_home.MappingRules
import org.json.JSONObject

/**
 * Turns the daily discovery items that the page's scripts hand over into the cards of the item
 * template ("dd_organic_item"), in the shape of the scripts' other cards: the template's type, the
 * waterfall flag and the card's data with its product. A food item shows in the same template,
 * flagged as food.
 */
object DailyDiscoveryMapper {

    fun mapToShopeeFoodItem(item: JSONObject): JSONObject =
        card(JSONObject().apply {
            put("isShopeeFood", true)
            put("product", product(item, item))
        })

    /**
     * The item's card; its current price and sales ([runtimeInfo]) count over the listed ones, and
     * [ads] (when given) and the list's time stamp go with it. An item without an id gives none.
     */
    fun mapToOrganicItem(productInfo: JSONObject, runtimeInfo: JSONObject, wrappedTs: String, ads: JSONObject): JSONObject? {
        if (productInfo.optLong("itemid") == 0L) return null
        return card(JSONObject().apply {
            put("product", product(productInfo, runtimeInfo))
            put("ts", wrappedTs)
            if (ads.length() > 0) put("ads", ads)
        })
    }

    private fun card(data: JSONObject) = JSONObject().apply {
        put("type", "dd_organic_item")
        put("waterfall", 1)
        put("data", data)
    }

    private fun product(info: JSONObject, runtimeInfo: JSONObject) = JSONObject().apply {
        put("itemid", info.optLong("itemid"))
        put("shopid", info.optLong("shopid"))
        put("title", info.optString("name", ""))
        put("imgUrl", MappingRules.generateFullUrl(info.optJSONArray("images")?.optString(0, "") ?: info.optString("image", "")))
        val price = runtimeInfo.optLong("price", info.optLong("price"))
        put("price", BsCurrencyHelper.formatCurrency(price, "EUR", true))
        val sold = runtimeInfo.optLong("historical_sold", info.optLong("historical_sold"))
        if (sold > 0) put("soldText", DailyDiscoveryJson.buildSoldLabel(sold))
    }
}
