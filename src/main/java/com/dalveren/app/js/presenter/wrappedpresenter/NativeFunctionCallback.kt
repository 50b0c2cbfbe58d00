/*
 * Serves most of the native calls made by the daily discover script: logging, leftover item
 * caching, location and user parameters, URL building, currency and number formatting, and the
 * mapping of raw item JSON into card objects with tracking data. Each companion instance fixes one
 * index, and call dispatches on it. Arguments are unpacked with JsBridgeManager.unwrapParams after
 * an argument-count check. Structured results are built as org.json objects and then reparsed into
 * Gson JsonObjects, while simple results come back as a Boolean, Int or String. Leftover items are
 * kept in NativeHomeDataCache.jsonCache, keyed by the integer dynamic id the script passes.
 */
package com.dalveren.app.js.presenter.wrappedpresenter

import android.app.Application
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.helper.BsCurrencyHelper
import com.dalveren.app.helper.CompactFormatter
import com.dalveren.app.helper.DecimalFormatHelper
import com.dalveren.app.js.JsBridgeManager
import com.dalveren.app.ui.home.native_home.MappingRules
import com.dalveren.app.ui.home.native_home.engine.NativeHomeDataCache
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.ui.home.native_home.service.LocationCache
import com.dalveren.app.ui.home.native_home.tracker.AdsTrackingHelper
import com.dalveren.app.ui.home.native_home.tracker.CategoryTrackLambda
import com.dalveren.app.ui.home.native_home.tracker.CollectionTrackLambda
import com.dalveren.app.ui.home.native_home.tracker.ItemTrackHelper
import com.dalveren.app.ui.home.native_home.utils.daily_discovery.DailyDiscoveryJson
import com.dalveren.app.ui.home.native_home.utils.daily_discovery.DailyDiscoveryMapper
import com.dalveren.app.util.DeepLinkUtil
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.es.R
import com.dalveren.leego.js.core.engine.base.ICallback
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * Stateless apart from index, so one instance per index can be shared by every presenter that
 * registers it.
 */
class NativeFunctionCallback(private val index: Int) : ICallback {
    /**
     * Each index here must match a branch in call; an index with no branch makes call return null.
     */
    companion object {
        val searchPrefillsVisible = NativeFunctionCallback(0)
        val logMessage = NativeFunctionCallback(1)
        val saveCache = NativeFunctionCallback(2)
        val removeLeftoverItem = NativeFunctionCallback(3)
        val saveLeftoverItem = NativeFunctionCallback(4)
        val getLeftoverItemData = NativeFunctionCallback(5)
        val getItemElementsInfo = NativeFunctionCallback(6)
        val fetchParams = NativeFunctionCallback(7)
        val generateFullUrl = NativeFunctionCallback(8)
        val mapToShopeeFoodItemCard = NativeFunctionCallback(9)
        val mapToOrganicItemCard = NativeFunctionCallback(10)
        val mapToDDCollectionItemCard = NativeFunctionCallback(11)
        val getItemAdsDataByItem = NativeFunctionCallback(12)
        val isWifi = NativeFunctionCallback(13)
        val getLimitInfo = NativeFunctionCallback(14)
        val getCurrencySymbol = NativeFunctionCallback(15)
        val formatCurrencyString = NativeFunctionCallback(16)
        val getCompactUnit = NativeFunctionCallback(17)
        val getRegionCode = NativeFunctionCallback(18)
        val generateFullVideoUrl = NativeFunctionCallback(19)
        val getEnvironment = NativeFunctionCallback(20)
        val getCurrentTime = NativeFunctionCallback(21)
        val getLocaleTag = NativeFunctionCallback(22)
        val getAccountInfo = NativeFunctionCallback(23)
        val getUserAge = NativeFunctionCallback(24)
        val convertLongToTime = NativeFunctionCallback(25)
        val getPercentageDiscount = NativeFunctionCallback(26)
        val getLivestreamApparl = NativeFunctionCallback(27)
        val formatNumber = NativeFunctionCallback(28)
        val getHeaderLabel = NativeFunctionCallback(29)
        val getAdsParams = NativeFunctionCallback(30)
        val getString = NativeFunctionCallback(31)
        val getABTestValue = NativeFunctionCallback(32)
        val getPreFetchLoadMoreItemIndex = NativeFunctionCallback(33)
    }

    override fun call(os: Array<Any?>): Any? {
        when (index) {
            0 -> {
                // Returns true whenever the search_prefills component has an index, with -1
                // meaning it is absent.
                val searchIndex = NativeHomeEngine.instance.findComponentIndex("search_prefills")
                return searchIndex != -1
            }

            1 -> {
                // Every branch that reads arguments first runs isArgCountInvalid; most return null
                // when it fails, but 8, 19 and 32 return an empty string instead.
                if (JsBridgeManager.isArgCountInvalid(os, 1)) return null
                val params = JsBridgeManager.unwrapParams(os)
                val message = if (params[0] == null) "" else params[0].toString()
                // The message is prefixed with DataBindingJS,Error, so every log line from the
                // script is filed as an error, whatever its content.
                AppLogger.log("DataBindingJS,Error,$message")
                return Unit
            }
            2 -> {
                // The first argument is the cache id and the second a JSON string; the order is
                // swapped when passed to writeCache. A null JSON becomes an empty object, and
                // malformed text throws a JSONException.
                if (JsBridgeManager.isArgCountInvalid(os, 2)) return null
                val params = JsBridgeManager.unwrapParams(os)
                val id = if (params[0] == null) "" else params[0].toString()
                val json = if (params[1] == null) JSONObject() else JSONObject(params[1].toString())
                NativeHomeEngine.writeCache(json, id)
                return Unit
            }
            // Removes the leftover item stored under the dynamic id; an id that is not present is
            // a no-op.
            3 -> {
                if (JsBridgeManager.isArgCountInvalid(os, 1)) return null
                val dynamicId =
                    JsBridgeManager.unwrapParams(os)[0].toString().toDouble().toInt()
                val jsonCache = NativeHomeDataCache.jsonCache
                if (jsonCache.containsKey(dynamicId)) {
                    jsonCache.remove(dynamicId)
                }
                return Unit
            }
            4 -> {
                if (JsBridgeManager.isArgCountInvalid(os, 2)) return null
                val params = JsBridgeManager.unwrapParams(os)
                val dynamicId =
                    params[0].toString().toDouble().toInt()
                val json = if (params[1] == null) JSONObject() else JSONObject(params[1].toString())
                // Overwrites any item already stored under the same id, so each dynamic id holds
                // at most one leftover item.
                NativeHomeDataCache.jsonCache[dynamicId] = json
                return Unit
            }
            5 -> {
                if (JsBridgeManager.isArgCountInvalid(os, 1)) return null
                val dynamicId =
                    JsBridgeManager.unwrapParams(os)[0].toString().toDouble().toInt()
                val jsonCache = NativeHomeDataCache.jsonCache
                val json =
                    if (jsonCache.containsKey(dynamicId)) jsonCache[dynamicId] else null
                // Returns a Gson copy of the cached item, or null when nothing is stored, so the
                // script must handle a null result.
                return json?.let { JsonParser.parseString(it.toString()).asJsonObject }
            }
            6 -> {
                // Follows daily_discover, then endpoint5, data and data, and returns the first
                // element of that array. A missing level or an empty array yields an empty object.
                val json = NativeHomeEngine.instance.getComponentData("daily_discover")?.optJSONObject("endpoint5")
                    ?.optJSONObject("data")?.optJSONArray("data")?.let {
                        if(it.length() > 0) it.getJSONObject(0) else null
                    } ?: JSONObject()
                return JsonParser.parseString(json.toString()).asJsonObject
            }
            7 -> {
                val json = JSONObject()
                // Coordinates are sent as strings, and both are empty when no location has been
                // cached.
                val lat = LocationCache.lastLocation?.latitude?.toString() ?: ""
                val lng = LocationCache.lastLocation?.longitude?.toString() ?: ""
                json.put("lat", lat)
                json.put("lng", lng)
                val addresses = LocationCache.pendingCallbacks
                // The last entry of pendingCallbacks becomes district and the one before it city.
                // For example, [a, b, c] gives city b and district c, while [a] gives city "" and
                // district a.
                val city = if (addresses.size >= 2) addresses[addresses.size - 2] else ""
                val district = if (addresses.isNotEmpty()) addresses[addresses.size - 1] else ""
                json.put("city", city)
                json.put("district", district)
                val app = ShopeeApplication.get()
                val userInfo = app.component.userInfo()
                // userid is filled only for a logged-in user and is empty otherwise, so the key is
                // always present.
                json.put(
                    "userid",
                    if (userInfo != null && userInfo.isLoggedIn) userInfo.userId.toString() else ""
                )
                return JsonParser.parseString(json.toString()).asJsonObject
            }

            8 -> {
                // A null URL is allowed here and passed as is to MappingRules.generateFullUrl; the
                // full URL is returned under data.
                if (JsBridgeManager.isArgCountInvalid(os, 1)) return ""
                val url = JsBridgeManager.unwrapParams(os)[0] as String?
                val fullUrl = MappingRules.generateFullUrl(url)
                val json = JSONObject()
                json.put("data", fullUrl)
                return JsonParser.parseString(json.toString()).asJsonObject
            }

            9 -> {
                // Passes one item JSON to the mapper and returns its result unchanged; a null
                // argument maps an empty object.
                if (JsBridgeManager.isArgCountInvalid(os, 1)) return null
                val params = JsBridgeManager.unwrapParams(os)
                val request =
                    if (params[0] == null) JSONObject() else JSONObject(params[0].toString())
                val res = DailyDiscoveryMapper.mapToShopeeFoodItem(request)
                return JsonParser.parseString(res.toString()).asJsonObject
            }

            10 -> {
                // Needs four arguments: product info, runtime info, a wrapped timestamp string and
                // ads JSON. Each null becomes an empty object or string, and a null mapper result
                // becomes an empty object.
                if (JsBridgeManager.isArgCountInvalid(os, 4)) return null
                val params = JsBridgeManager.unwrapParams(os)
                val productInfo =
                    if (params[0] == null) JSONObject() else JSONObject(params[0].toString())
                val productRuntimeInfo =
                    if (params[1] == null) JSONObject() else JSONObject(params[1].toString())
                val wrappedTs = if (params[2] == null) "" else params[2].toString()
                val ads =
                    if (params[3] == null) JSONObject() else JSONObject(params[3].toString())
                val res = DailyDiscoveryMapper.mapToOrganicItem(
                    productInfo,
                    productRuntimeInfo,
                    wrappedTs,
                    ads
                )
                return JsonParser.parseString((res ?: JSONObject()).toString()).asJsonObject
            }

            11 -> {
                if (JsBridgeManager.isArgCountInvalid(os, 2)) return null
                val params = JsBridgeManager.unwrapParams(os)
                val item =
                    if (params[0] == null) JSONObject() else JSONObject(params[0].toString())
                // The second argument picks the card layout; an unknown or null type leaves card
                // null, and the script then receives an empty object.
                val type = if (params[1] == null) "" else params[1].toString()
                // Every built card has type dd_collection_item, waterfall 1, and a data object
                // from buildCardStyle filled with product, label, button and isFeaturedCollection.
                // collection and knode use buildCardStyle(true) and mark the card as featured,
                // while the other types use false.
                val card: JSONObject? = when (type) {
                    "collection" -> {
                        // A collection card needs a positive sold value; with sold 0 or missing,
                        // no card is built.
                        val soldCount = item.optLong("sold", 0)
                        if (soldCount > 0) {
                            JSONObject().apply {
                                put("type", "dd_collection_item")
                                put("waterfall", 1)
                                put(
                                    "data",
                                    DailyDiscoveryJson.buildCardStyle(true).apply {
                                        put(
                                            "product",
                                            JSONObject().apply {
                                                // Uses the first entry of images and falls back to
                                                // page_template_image when that is empty; an empty
                                                // result is still passed to generateFullUrl.
                                                var imgUrl =
                                                    item.optJSONArray("images")?.optString(
                                                        0,
                                                        ""
                                                    ) ?: ""
                                                if (imgUrl.isEmpty()) {
                                                    imgUrl =
                                                        item.optString("page_template_image", "")
                                                            ?: ""
                                                }
                                                put(
                                                    "imgUrl",
                                                    MappingRules.generateFullUrl(imgUrl)
                                                )
                                                put("title", item.optString("name", ""))
                                                if (soldCount > 0) {
                                                    put(
                                                        "soldText",
                                                        DailyDiscoveryJson.buildSoldLabel(
                                                            soldCount
                                                        )
                                                    )
                                                }
                                                // The collection id is read with optLong, so a
                                                // missing collectionid puts 0 into the URL.
                                                put(
                                                    "actionUrl",
                                                    "rn/@shopee-rn/dl-pages/AUTO_COLLECTION_PAGE?collectionId=${
                                                        item.optLong(
                                                            "collectionid"
                                                        )
                                                    }"
                                                )
                                            }
                                        )
                                        put(
                                            "label",
                                            DailyDiscoveryJson.buildLowerCaseTitle(
                                                DynamicResourceUtils
                                                    .getString(
                                                        "label_featured_collections",
                                                        R.string.label_featured_collections
                                                    )
                                            )
                                        )
                                        put(
                                            "button",
                                            DailyDiscoveryJson.buildOrangeLabel(
                                                DynamicResourceUtils.getString(
                                                    "sp_label_top_product_explore",
                                                    R.string.sp_label_top_product_explore
                                                )
                                            )
                                        )
                                        put("isFeaturedCollection", "true")
                                    }
                                )
                            }
                        } else {
                            null
                        }
                    }

                    "knode" -> {
                        // A knode card needs a positive count, a non-empty name and at least one
                        // image; if any is missing, no card is built.
                        val soldCount = item.optLong("count", 0)
                        val hasName = item.optString("name", "").isNotEmpty()
                        val hasImages = item.optJSONArray("images")?.length() ?: 0 > 0
                        if (soldCount > 0 && hasName && hasImages) {
                            JSONObject().apply {
                                put("type", "dd_collection_item")
                                put("waterfall", 1)
                                put(
                                    "data",
                                    DailyDiscoveryJson.buildCardStyle(true).apply {
                                        put(
                                            "product",
                                            JSONObject().apply {
                                                val imgUrl =
                                                    item.optJSONArray("images")?.optString(0) ?: ""
                                                put(
                                                    "imgUrl",
                                                    MappingRules.generateFullUrl(imgUrl)
                                                )
                                                put("title", item.optString("name") ?: "")
                                                if (soldCount > 0) {
                                                    put(
                                                        "soldText",
                                                        DailyDiscoveryJson.buildSoldLabel(
                                                            soldCount
                                                        )
                                                    )
                                                }
                                                // knodeid is URL-encoded as UTF-8 before it is
                                                // appended, and a missing id is encoded as an empty
                                                // string.
                                                put(
                                                    "actionUrl",
                                                    "rn/@shopee-rn/recommendation/" +
                                                        "KNODE_COLLECTION?knodeid=" +
                                                        URLEncoder.encode(
                                                            item.optString("knodeid"),
                                                            "UTF-8"
                                                        ) +
                                                        "&bundle=" +
                                                        "knode_item_dd"
                                                )
                                            }
                                        )
                                        put(
                                            "label",
                                            DailyDiscoveryJson.buildLowerCaseTitle(
                                                DynamicResourceUtils
                                                    .getString(
                                                        "label_featured_collections",
                                                        R.string.label_featured_collections
                                                    )
                                            )
                                        )
                                        put(
                                            "button",
                                            DailyDiscoveryJson.buildOrangeLabel(
                                                DynamicResourceUtils.getString(
                                                    "sp_label_top_product_explore",
                                                    R.string.sp_label_top_product_explore
                                                )
                                            )
                                        )
                                        put("isFeaturedCollection", "true")
                                    }
                                )
                            }
                        } else {
                            null
                        }
                    }

                    "top_product" -> {
                        // A top_product card needs at least one image and a positive count; the
                        // name may be empty.
                        val showCard =
                            (item.optJSONArray("images")?.length() ?: 0) > 0 &&
                                item.optLong("count", 0) > 0
                        if (showCard) {
                            JSONObject().apply {
                                put("type", "dd_collection_item")
                                put("waterfall", 1)
                                put(
                                    "data",
                                    DailyDiscoveryJson.buildCardStyle(false).apply {
                                        put(
                                            "product",
                                            JSONObject().apply {
                                                val imgUrl =
                                                    item.optJSONArray("images")?.optString(0) ?: ""
                                                put(
                                                    "imgUrl",
                                                    MappingRules.generateFullUrl(imgUrl)
                                                )
                                                put("title", item.optString("name") ?: "")
                                                // The sold text joins the monthly sales label, a
                                                // colon and the compact form of count, and it is
                                                // omitted when count is not positive.
                                                val soldCount = item.optLong("count", 0)
                                                if (soldCount > 0) {
                                                    val wrappedSoldCount =
                                                        com.dalveren.app.helper.FormatRequest()
                                                    wrappedSoldCount.amount =
                                                        soldCount.toDouble()
                                                    val soldTxt =
                                                        CompactFormatter.formatCompact(wrappedSoldCount)
                                                    put(
                                                        "soldText",
                                                        "${
                                                            DynamicResourceUtils
                                                                .getString(
                                                                    "sp_label_monthly_sales",
                                                                    R.string.sp_label_monthly_sales
                                                                )
                                                        }: $soldTxt"
                                                    )
                                                }
                                                // intentionId comes from the item's label field and
                                                // defaults to empty.
                                                put(
                                                    "actionUrl",
                                                    "rn/@shopee-rn/recommendation/" +
                                                        "DAILY_DISCOVER_TOP_PRODUCTS?" +
                                                        "intentionId=${item.optString("label", "")}"
                                                )
                                            }
                                        )
                                        put(
                                            "label",
                                            DailyDiscoveryJson.buildLowerCaseTitle(
                                                DynamicResourceUtils
                                                    .getString(
                                                        "title_top_products",
                                                        R.string.title_top_products
                                                    )
                                            )
                                        )
                                        put(
                                            "button",
                                            DailyDiscoveryJson.buildOrangeLabel(
                                                DynamicResourceUtils.getString(
                                                    "sp_label_top_product_explore",
                                                    R.string.sp_label_top_product_explore
                                                )
                                            )
                                        )
                                        put("isFeaturedCollection", "false")
                                    }
                                )
                            }
                        } else {
                            null
                        }
                    }

                    "l2cat" -> {
                        // l2cat and shop cards need a positive count and an image key. They show a
                        // new-items label built by buildNewLabel from count instead of a sold
                        // label.
                        if (item.optLong("count", 0) > 0 &&
                            item.opt("image") != null
                        ) {
                            JSONObject().apply {
                                put("type", "dd_collection_item")
                                put("waterfall", 1)
                                put(
                                    "data",
                                    DailyDiscoveryJson.buildCardStyle(false).apply {
                                        put(
                                            "product",
                                            JSONObject().apply {
                                                val imgUrl =
                                                    item.optString("image", "") ?: ""
                                                put(
                                                    "imgUrl",
                                                    MappingRules.generateFullUrl(imgUrl)
                                                )
                                                val name =
                                                    item.optString("display_name") ?: ""
                                                put("title", name)
                                                val count = item.optInt("count", 0)
                                                if (count > 0) {
                                                    put(
                                                        "soldText",
                                                        DailyDiscoveryJson.buildNewLabel(count)
                                                    )
                                                }
                                                // The display name is URL-encoded as UTF-8 and
                                                // appended after &name=.
                                                put(
                                                    "actionUrl",
                                                    "rn/RECOMMEND_DAILY_DISCOVER_" +
                                                        "NEW_ARRIVALS_CATEGORY?catId=${
                                                            item.optLong(
                                                                "catid"
                                                            )
                                                        }" +
                                                        "&name=" +
                                                        URLEncoder.encode(name, "UTF-8")
                                                )
                                            }
                                        )
                                        put(
                                            "label",
                                            DailyDiscoveryJson.buildLowerCaseTitle(
                                                DynamicResourceUtils
                                                    .getString(
                                                        "sp_title_new_arrivals",
                                                        R.string.sp_title_new_arrivals
                                                    )
                                            )
                                        )
                                        put(
                                            "button",
                                            DailyDiscoveryJson.buildOrangeLabel(
                                                DynamicResourceUtils.getString(
                                                    "sp_label_top_product_explore",
                                                    R.string.sp_label_top_product_explore
                                                )
                                            )
                                        )
                                        put("isFeaturedCollection", "false")
                                    }
                                )
                            }
                        } else {
                            null
                        }
                    }

                    "shop" -> {
                        if (item.optLong("count", 0) > 0 &&
                            item.opt("image") != null
                        ) {
                            JSONObject().apply {
                                put("type", "dd_collection_item")
                                put("waterfall", 1)
                                put(
                                    "data",
                                    DailyDiscoveryJson.buildCardStyle(false).apply {
                                        put(
                                            "product",
                                            JSONObject().apply {
                                                val imgUrl =
                                                    item.optString("image", "") ?: ""
                                                put(
                                                    "imgUrl",
                                                    MappingRules.generateFullUrl(imgUrl)
                                                )
                                                // Shop cards take their title from name rather than
                                                // display_name; the same name is URL-encoded into
                                                // the action URL with the shopId.
                                                val name = item.optString("name") ?: ""
                                                put("title", name)
                                                val count = item.optInt("count", 0)
                                                if (count > 0) {
                                                    put(
                                                        "soldText",
                                                        DailyDiscoveryJson.buildNewLabel(count)
                                                    )
                                                }
                                                put(
                                                    "actionUrl",
                                                    "rn/RECOMMEND_DAILY_DISCOVER_" +
                                                        "NEW_ARRIVALS_SHOP?shopId=${
                                                            item.optLong(
                                                                "shopid"
                                                            )
                                                        }" +
                                                        "&name=" +
                                                        URLEncoder.encode(name, "UTF-8")
                                                )
                                            }
                                        )
                                        put(
                                            "label",
                                            DailyDiscoveryJson.buildLowerCaseTitle(
                                                DynamicResourceUtils
                                                    .getString(
                                                        "sp_title_new_arrivals",
                                                        R.string.sp_title_new_arrivals
                                                    )
                                            )
                                        )
                                        put(
                                            "button",
                                            DailyDiscoveryJson.buildOrangeLabel(
                                                DynamicResourceUtils.getString(
                                                    "sp_label_top_product_explore",
                                                    R.string.sp_label_top_product_explore
                                                )
                                            )
                                        )
                                        put("isFeaturedCollection", "false")
                                    }
                                )
                            }
                        } else {
                            null
                        }
                    }

                    else -> {
                        null
                    }
                }
                // Tracking is attached only to a built card: top_product uses CategoryTrackLambda
                // with targetType cluster, and every other type uses CollectionTrackLambda with
                // targetType collection.
                if (card != null) {
                    if (type == "top_product") {
                        val track = CategoryTrackLambda(item)
                        val ubt = JSONObject()
                        ubt.put("pageType", "home")
                        ubt.put("pageSection", "daily_discover")
                        ubt.put("targetType", "cluster")
                        if (!"".isNullOrEmpty()) {
                            ubt.put("operation", "")
                        }
                        val data = track.invoke()
                        // The same three layout fields from NativeHomeEngine are added to the
                        // tracking data, whichever lambda produced it.
                        data.put("layout_id", NativeHomeEngine.LAYOUT_ID)
                        data.put("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                        data.put("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
                        ubt.put("data", data)
                        val impressionConfig = JSONObject()
                        // A minimum impression interval of 0 is set on both tracking paths.
                        impressionConfig.put("minimum_impression_interval_time", 0)
                        ubt.put("impression_config", impressionConfig)
                        card.put("ubt", ubt)
                    } else {
                        val track = CollectionTrackLambda(item)
                        val ubt = JSONObject()
                        ubt.put("pageType", "home")
                        ubt.put("pageSection", "daily_discover")
                        ubt.put("targetType", "collection")
                        if (!"".isNullOrEmpty()) {
                            ubt.put("operation", "")
                        }
                        val data = track.invoke()
                        data.put("layout_id", NativeHomeEngine.LAYOUT_ID)
                        data.put("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                        data.put("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
                        ubt.put("data", data)
                        val impressionConfig = JSONObject()
                        impressionConfig.put("minimum_impression_interval_time", 0)
                        ubt.put("impression_config", impressionConfig)
                        card.put("ubt", ubt)
                    }
                }
                // A null card becomes an empty object, so this branch always returns a JsonObject
                // once its arguments pass the check.
                return JsonParser.parseString((card ?: JSONObject())
                    .toString()).asJsonObject
            }

            12 -> {
                if (JsBridgeManager.isArgCountInvalid(os, 2)) return null
                val params = JsBridgeManager.unwrapParams(os)
                val item =
                    if (params[0] == null) JSONObject() else JSONObject(params[0].toString())
                // The position arrives as a script number; for example 4.0 becomes 4 before the
                // item tracking info is looked up.
                val position = params[1].toString().toDouble().toInt()
                val trackData = ItemTrackHelper.getItemTrackInfo(item, position)
                val size = JSONObject()
                size.put("data", trackData)
                return JsonParser.parseString(size.toString()).asJsonObject
            }

            13 -> {
                // Reports whether the application is on Wi-Fi, using the isWifi extension from
                // AppUtil.
                return with(AppUtil) { ShopeeApplication.get().isWifi() }
            }

            14 -> {
                if (JsBridgeManager.isArgCountInvalid(os, 3)) return null
                val unwrapParams = JsBridgeManager.unwrapParams(os)
                // Needs three numeric arguments. The first counts as the featured flag when it is
                // above 0, so 2.0 gives true and 0 gives false. The second is read as a Long type
                // id and the third as an Int item id.
                val isFeaturedCollection =
                    (unwrapParams[0].toString().toDouble().toInt()) > 0
                val typeId = unwrapParams[1].toString().toDouble().toLong()
                val itemId = (unwrapParams[2].toString().toDouble().toInt())
                return NativeHomeDataCache.getLimitInfo(
                    isFeaturedCollection,
                    typeId,
                    itemId
                )
            }

            15 -> {
                // The symbol is always looked up for EUR, whatever the device locale.
                val symbol = BsCurrencyHelper.getCurrencySymbol("EUR")
                val json = JSONObject()
                json.put("data", symbol)
                return JsonParser.parseString(json.toString()).asJsonObject
            }

            16 -> {
                if (JsBridgeManager.isArgCountInvalid(os, 1)) return null
                // The price is truncated to a Long before formatting, so 1999.7 is formatted as
                // 1999.
                val price = JsBridgeManager.unwrapParams(os)[0].toString().toDouble().toLong()
                val priceStr = BsCurrencyHelper.formatCurrency(
                    price,
                    "EUR",
                    true
                )
                val json = JSONObject()
                json.put("data", priceStr)
                return JsonParser.parseString(json.toString()).asJsonObject
            }

            17 -> {
                if (JsBridgeManager.isArgCountInvalid(os, 1)) return null
                // The count keeps its fraction and goes through a FormatRequest to
                // CompactFormatter.formatCompact.
                val soldCount =
                    JsBridgeManager.unwrapParams(os)[0].toString().toDouble()
                val request = com.dalveren.app.helper.FormatRequest()
                request.amount = soldCount
                val soldTxt = CompactFormatter.formatCompact(request)
                val json = JSONObject()
                json.put("data", soldTxt)
                return JsonParser.parseString(json.toString()).asJsonObject
            }

            18 -> {
                // The region code is a fixed string, not read from the device.
                return "ES"
            }

            19 -> {
                if (JsBridgeManager.isArgCountInvalid(os, 1)) return ""
                val videoUrl = JsBridgeManager.unwrapParams(os)[0] as String
                val fullUrl = MappingRules.generateFullVideoUrl(videoUrl)
                val json = JSONObject()
                json.put("data", fullUrl)
                return JsonParser.parseString(json.toString()).asJsonObject
            }

            20 -> {
                // The environment is always reported as live.
                return "live"
            }

            21 -> {
                return IdHelper.getCurrentTime()
            }

            22 -> {
                // Returns an empty string when the application, its component or its device store
                // is null.
                val app = ShopeeApplication.get() ?: return ""
                val deviceStore = app.component?.deviceStore() ?: return ""
                return deviceStore.localeTag
            }

            23 -> {
                val json =
                    NativeHomeDataCache.getAccountInfo() ?: JSONObject()
                return JsonParser.parseString(json.toString()).asJsonObject
            }

            24 -> {
                if (JsBridgeManager.isArgCountInvalid(os, 1)) return null
                // The timestamp is in seconds and multiplied by 1000 below; zero or negative input
                // returns the sentinel -1000 instead of an age.
                val timestamp = JsBridgeManager.unwrapParams(os)[0].toString().toDouble().toLong()
                if (timestamp <= 0) {
                    return -1000
                }
                val birthdate = Calendar.getInstance()
                birthdate.time = Date(timestamp * 1000)
                val today = Calendar.getInstance()
                today.time = Date(System.currentTimeMillis())
                // Starts from the year difference, then moves the birth date into the current
                // year. If that date is still ahead, the birthday has not happened yet, and the
                // age drops by one. For example, born in June of year Y and asked in March of year
                // Y+24, the result is 24 − 1 = 23.
                var age = today[Calendar.YEAR] - birthdate[Calendar.YEAR]
                birthdate[
                    today[Calendar.YEAR],
                    birthdate[Calendar.MONTH]
                ] = birthdate[Calendar.DAY_OF_MONTH]
                if (birthdate.after(today)) {
                    age--
                }
                return age
            }

            25 -> {
                if (JsBridgeManager.isArgCountInvalid(os, 2)) return null
                val wrappedParams = JsBridgeManager.unwrapParams(os)
                // This time is passed to Date as milliseconds, unlike branch 24, which takes
                // seconds; a null format becomes an empty pattern.
                val time = wrappedParams[0].toString().toDouble().toLong()
                val format = if (wrappedParams[1] == null) "" else wrappedParams[1].toString()
                val app = ShopeeApplication.get()
                val localeTag = app.component.deviceStore().localeTag

                // The pattern is parsed by the constructor before the try. Only the format call is
                // guarded, and a failure there leaves data as an empty string.
                val simpleDateFormat =
                    SimpleDateFormat(format, Locale(localeTag))
                var timeString: String? = ""
                try {
                    timeString = simpleDateFormat.format(Date(time))
                } catch (e: Exception) {
                }
                val json = JSONObject()
                json.put("data", timeString)
                return JsonParser.parseString(json.toString()).asJsonObject
            }

            26 -> {
                if (JsBridgeManager.isArgCountInvalid(os, 1)) return null
                val discount = JsBridgeManager.unwrapParams(os)[0].toString().toDouble()
                // With decimal format on, the result is (100 − discount) rounded, then divided by
                // 10 as integers, so 25 gives 75 / 10 = 7. With it off, the discount is rounded as
                // is, so 24.6 gives 25.
                val roundedDiscount: Int =

                    if (DecimalFormatHelper.shouldUseDecimalFormat()) {
                        (
                            100 - discount
                            ).roundToInt() / 10
                    } else {
                        discount.roundToInt()
                    }
                return roundedDiscount
            }

            27 -> {
                if (JsBridgeManager.isArgCountInvalid(os, 1)) return null
                val param = JsBridgeManager.unwrapParams(os)[0].toString().toDouble().toLong()
                // The result is the middle-page deep link followed by ?id=, the truncated id,
                // &type=live and the #dd_card fragment; for example, 123 gives
                // prefix?id=123&type=live#dd_card.
                val prefixUrl: String = DeepLinkUtil.getDeepLink("middle-page")
                val encodeUrl = StringBuilder(prefixUrl)
                    .append("?")
                    .append("id").append("=").append(param)
                    .append("&")
                    .append("type").append("=")
                    .append("live")
                    .append("#dd_card")
                val json = JSONObject()
                json.put("data", encodeUrl)
                return JsonParser.parseString(json.toString()).asJsonObject
            }

            28 -> {
                if (JsBridgeManager.isArgCountInvalid(os, 1)) return null
                val figures = JsBridgeManager.unwrapParams(os)[0].toString().toDouble()
                // Passes the number with its fraction to CompactFormatter.formatNumber and returns
                // the text under data.
                return JsonParser.parseString(JSONObject().apply {
                    put("data", CompactFormatter.formatNumber(figures))
                }.toString()).asJsonObject
            }

            29 -> {
                // The header label is uppercased with the device's default locale.
                val promoLabel = DynamicResourceUtils.getString(
                    "sp_label_daily_discover",
                    R.string.sp_label_daily_discover
                ).uppercase(Locale.getDefault())
                return JsonParser.parseString(JSONObject().apply {
                    put("data", promoLabel)
                }.toString()).asJsonObject
            }

            30 -> {
                // Builds the ads parameter object. sessionId and token come from the first and
                // second entries of getAdsCredentials, and deviceId and feAbSign come from the
                // component; a null value in any of these becomes an empty string.
                val userId = ShopeeApplication.get().component.userInfo().userId
                val adParam = AdsTrackingHelper.getAdsCredentials()
                val params = JSONObject().apply {
                    put("userId", userId)
                    put("sessionId", adParam[0] ?: "")
                    put(
                        "deviceId",
                        ShopeeApplication.get().component.deviceStore().fingerprint ?: ""
                    )
                    put("token", adParam[1] ?: "")
                    put(
                        "feAbSign",
                        ShopeeApplication.get().component.abTestManager().getSignature() ?: ""
                    )
                }
                return JsonParser.parseString(params.toString()).asJsonObject
            }

            31 -> {
                return try {
                    val params = JsBridgeManager.unwrapParams(os)

                    // The first argument is the string resource name, and every later argument
                    // becomes a format argument, with null sent as an empty string. For example,
                    // [label_x, 3, null] gives key label_x and arguments 3 and "".
                    val key = if (params[0] == null) "" else params[0].toString()
                    val formatArgs = mutableListOf<String>()
                    for (i in params.indices) {
                        if (i > 0) {
                            formatArgs.add(if (params[i] == null) "" else params[i].toString())
                        }
                    }

                    val context: Application = ShopeeApplication.get()
                    val packageName = context.packageName
                    // getIdentifier returns 0 when no string with that name exists in the package;
                    // the key and the id are both passed to
                    // DynamicResourceUtils.getFormattedString.
                    val resId = ShopeeApplication.get()
                        .resources
                        .getIdentifier(key, "string", packageName)
                    val result =
                        DynamicResourceUtils
                            .getFormattedString(key, resId, *formatArgs.toTypedArray())

                    val json = JSONObject()
                    json.put("data", result)

                    JsonParser.parseString(json.toString()).asJsonObject
                } catch (e: Exception) {
                    JsonObject()
                }
            }

            32 -> {
                if (JsBridgeManager.isArgCountInvalid(os, 1)) return ""
                // The key must be a non-null String, because the cast throws otherwise; the config
                // value is returned under data.
                val key = JsBridgeManager.unwrapParams(os)[0] as String
                val result = ShopeeApplication.get().component.abTestManager().getConfigValue(key)
                return JsonObject().apply { addProperty("data", result) }
            }

            33 -> {
                // Returns 3 when no prefetch config exists, or when it has no
                // following_batch_prefetch_pos.
                val json =
                    NativeHomeDataCache.getPrefetchConfig() ?: return 3
                return json.optInt("following_batch_prefetch_pos", 3)
            }
        }
        // Reached only for an index with no branch above.
        return null
    }
}
