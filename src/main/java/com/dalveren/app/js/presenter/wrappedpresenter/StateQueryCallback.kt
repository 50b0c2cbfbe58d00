/*
 * Answers the script's daily discover queries that either format a discount or need the script's
 * own tab and item logic. Branch 0 formats locally. Branches 1 to 3 serialize endpoint data into a
 * script call, run it with JsBridgeManager.evaluateScript and resolve the result through
 * FutureResolver. They then turn the length or first entry of the resulting array into a boolean
 * or a template name, and the index argument sets the length threshold.
 */
package com.dalveren.app.js.presenter.wrappedpresenter

import com.google.gson.JsonParser
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.helper.DecimalFormatHelper
import com.dalveren.leego.js.core.engine.base.ICallback
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import com.dalveren.app.js.JsBridgeManager
import com.dalveren.app.js.FutureResolver

class StateQueryCallback(private val index: Int, private val presenter: DailyDiscoverJsPresenter) :
    ICallback {
    override fun call(os: Array<Any?>): Any? {
        when (index) {
            0 -> {
                // The discount arrives as a number and is truncated to an Int, so 25.9 becomes 25.
                if (JsBridgeManager.isArgCountInvalid(os, 1)) return null
                val param =
                    JsBridgeManager.unwrapParams(os)[0].toString().toDouble().toInt()
                // With decimal format on, the value shown is (100 − param) / 10 with at most one
                // decimal and a dot separator: 25 gives 7.5, and 30 gives 7. With it off, es-ES,
                // fr and pl show -25%, and every other locale shows 25%.
                val formattedNum = if (DecimalFormatHelper.shouldUseDecimalFormat()) {
                    val discount = (100 - param).toDouble()

                    val sym = DecimalFormatSymbols(Locale.US)

                    DecimalFormat("#.#", sym).format(discount / 10)
                } else {
                    when (ShopeeApplication.get().component.deviceStore().localeTag) {
                        "es-ES", "fr", "pl" -> { "-$param%"
                        }
                        else -> {
                            "$param%"
                        }
                    }
                }
                val json = JSONObject()
                json.put("data", formattedNum)
                return JsonParser
                    .parseString(json.toString())
                    .asJsonObject
            }
            1 -> {
                if (JsBridgeManager.isArgCountInvalid(os, 2)) return null
                val params = JsBridgeManager.unwrapParams(os)
                val json = if (params[0] == null) JSONObject() else JSONObject(params[0].toString())
                // The second argument is the minimum number of tabs the script must return before
                // the first tab is checked.
                val index = params[1].toString().toDouble().toInt()
                val endPoint1 = json.optJSONObject("endpoint1")?.optJSONObject("data")
                val endPoint2 = json.optJSONObject("endpoint2")?.optJSONObject("data")
                // The endpoint1 and endpoint2 data objects are written into the script text as
                // JSON literals, and a missing one becomes {}, for example
                // dailyDiscover.getTabsForNative({...},{});.
                val res = JsBridgeManager.evaluateScript(
                    String.format(
                        "dailyDiscover.getTabsForNative(%s,%s);",
                        endPoint1 ?: JSONObject(),
                        endPoint2 ?: JSONObject()
                    )
                )
                // A null resolved result is treated as an empty tab array.
                val jsonRes = FutureResolver.resolve(res)
                val array = if (jsonRes == null) JSONArray() else JSONArray(jsonRes.toString())
                // Returns true only when the array length is at least index and the first tab's
                // vType is 0; a missing first entry reads as -1 and gives false.
                if (array.length() >= index) {
                    return (array.optJSONObject(0)?.optInt("vType") ?: -1) == 0
                }
                return false
            }
            2 -> {
                if (JsBridgeManager.isArgCountInvalid(os, 2)) return null
                val params = JsBridgeManager.unwrapParams(os)
                val json = if (params[0] == null) JSONObject() else JSONObject(params[0].toString())
                val index = params[1].toString().toDouble().toInt()
                val endPoint1 = json.optJSONObject("endpoint1")?.optJSONObject("data")
                val endPoint2 = json.optJSONObject("endpoint2")?.optJSONObject("data")
                val res = JsBridgeManager.evaluateScript(
                    String.format(
                        "dailyDiscover.getTabsForNative(%s,%s);",
                        endPoint1 ?: JSONObject(),
                        endPoint2 ?: JSONObject()
                    )
                )
                val jsonRes = FutureResolver.resolve(res)
                val array = if (jsonRes == null) JSONArray() else JSONArray(jsonRes.toString())
                // Uses the same test as branch 1 but returns a template name:
                // daily_discover_header_1 when the test passes, and the disable variant otherwise.
                if (array.length() >= index) {
                    if ((array.optJSONObject(0)?.optInt("vType") ?: -1) == 0) {
                        return "daily_discover_header_1"
                    }
                }
                return "disable_daily_discover_header_1"
            }
            3 -> {
                if (JsBridgeManager.isArgCountInvalid(os, 2)) return null
                val params = JsBridgeManager.unwrapParams(os)
                val json = if (params[0] == null) JSONObject() else JSONObject(params[0].toString())
                val index = params[1].toString().toDouble().toInt()
                // Only endpoint1 is used here; when it or its data is missing, the script receives
                // the literal null as its first argument.
                val endPoint1 = json.optJSONObject("endpoint1")
                val res = JsBridgeManager.evaluateScript(
                    String.format(
                        "dailyDiscover.getItems(%s,%s,%s,%s);",
                        endPoint1?.optJSONObject("data"),
                        null,
                        null,
                        -1
                    )
                )
                val jsonRes = FutureResolver.resolve(res)
                val array = if (jsonRes == null) JSONArray() else JSONArray(jsonRes.toString())
                // Returns daily_discovery_1 when the item count is at least index and
                // disable_daily_discovery_1 otherwise; for example, three items with index 2 give
                // 3 ≥ 2 and the enabled name.
                return (array.length() >= index).let { if (it) {
                    return "daily_discovery_1"
                }; "disable_daily_discovery_1" }
            }
        }
        // Reached only for an index with no branch above.
        return null
    }
}
