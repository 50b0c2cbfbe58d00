/*
 * Keeps a list of food order JSON objects current for a status bar. On each countdown tick it
 * drops canceled orders after 30 minutes and delivered ones after 3 hours, recomputes minutes left
 * from estimate_delivered_duration and the update_eta timestamp, and switches to an arriving title
 * under one minute. A pushed order update replaces the matching entry in place, or moves a newly
 * canceled one just ahead of the first canceled entry. Near the 5 and 1 minute marks, a throttled
 * reload compares the server ETA with the local minute count. Removed order ids are remembered so
 * that filterFoodData drops them from later data.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.text.TextUtils
import android.view.View
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apm.network.tcp.AppUtil.insertJsonArray
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.ui.home.native_home.tracker.trackImpression
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.es.R
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.structure.BaseCell
import org.json.JSONObject
import kotlin.math.floor

class FoodOrderStatusCell2 : FoodOrderStatusBase() {
    private val eventHandler = FoodOrderStatusCell2EventHandler_(this)

    companion object {
        // order status
        const val ORDER_CREATED = 0
        const val ORDER_APPROVED = 100
        const val ORDER_PAID = 200
        const val ORDER_MERCHANT_CONFIRMED = 300
        const val ORDER_DRIVER_ACCEPTED = 410
        const val ORDER_DRIVER_ARRIVED_STORE = 420
        const val ORDER_DRIVER_PICKED_UP = 430
        const val ORDER_DELIVERED = 440
        const val ORDER_COMPLETED = 800
        const val ORDER_CANCELING = 900
        const val ORDER_CANCELED = 910
        // Declared last, but its value lies between ORDER_DRIVER_ARRIVED_STORE and
        // ORDER_DRIVER_PICKED_UP, and getEtaInfoVisible treats it like them.
        const val ORDER_DRIVER_RECONFIRMED = 425

        // Only merchant-confirmed and the driver statuses before delivery show the ETA;
        // ORDER_DELIVERED and any unknown code give gone.
        fun getEtaInfoVisible(orderStatus: Int): String {
            return when (orderStatus) {
                ORDER_MERCHANT_CONFIRMED,
                ORDER_DRIVER_ACCEPTED,
                ORDER_DRIVER_ARRIVED_STORE,
                ORDER_DRIVER_RECONFIRMED,
                ORDER_DRIVER_PICKED_UP -> "visible"
                else -> "gone"
            }
        }

        // Builds a lang-to-value map from the titles array, where a repeated lang keeps its last
        // value. It then prefers the device language, then en, then an empty string. Example:
        // titles fr=A and en=B with device language de return B; with no en entry the result is
        // empty.
        fun getTitle(data: JSONObject): String {
            val titleMap = mutableMapOf<String, String>()
            val device = ShopeeApplication.get().component.deviceStore()
            val currentLang = device.language
            val arr = data.optJSONArray("titles")
            if (null != arr) {
                for (index in 0 until arr.length()) {
                    val titleJSONObject = arr.optJSONObject(index)
                    if (titleJSONObject != null) {
                        val lang = titleJSONObject.optString("lang")
                        val text = titleJSONObject.optString("value")
                        titleMap[lang] = text
                    }
                }
            }
            if (titleMap.containsKey(currentLang)) {
                return titleMap[currentLang].toString()
            }
            return titleMap["en"]?.toString() ?: ""
        }
    }

    private fun fetchFoodBarData(callback: (JSONObject?, String?) -> Unit) {
        // The callback receives the response object and a status string, and either may be null.
        NativeHomeEngine.instance.loadData("food_order_status", "endpoint1", true, callback)
    }

    override fun filterFoodData() {
        foodStatusData?.let { data ->
            var position = 0
            while (position < data.length()) {
                val item = data.optJSONObject(position)
                if (null != item) {
                    item.put("session_id", sessionID)
                    val orderId = item.optString("order_id")
                    if (removedItems.contains(orderId)) {
                        data.remove(position)
                        // Decrementing before continue skips the increment, so the next pass reads
                        // index position-1, and the entry that shifted into the removed slot is
                        // reached one step later.
                        position--
                        continue
                    }
                    updateEtaVisible(item)
                }
                position++
            }
        }
    }

    override fun onCountDown() {
        var needRefresh = false
        foodStatusData?.let { data ->
            var position = 0
            while (position < data.length()) {
                val item = data.optJSONObject(position)
                if (null != item) {
                    item.put("_flag_invalidate_", true)
                    if (removeDeliveredAndCanceled(item)) {
                        // remove the order
                        val orderId = item.optString("order_id")
                        if (!TextUtils.isEmpty(orderId)) {
                            // Once the id is in removedItems, filterFoodData drops any later entry
                            // carrying it.
                            removedItems.add(orderId)
                        }
                        data.remove(position)
                        position--
                        needRefresh = true
                        continue
                    }
                    // Example: estimate_delivered_duration 400 with update_eta 130 s ago gives
                    // etaDiffInSeconds 270 and timeRemaining floor(4.5) = 4. A negative difference
                    // floors further down: -30 s gives -1.
                    val updateTimeDiff = (System.currentTimeMillis() - item.optLong("update_eta")) / 1000
                    val etaDiffInSeconds = item.optInt("estimate_delivered_duration") - updateTimeDiff // in seconds
                    var timeRemaining = floor(etaDiffInSeconds / 60.0).toInt() // in minutes
                    if (TextUtils.equals(item.optString("eta_info_visible"), "visible")) {
                        var refreshAPI = false
                        // A change in the displayed minute forces a bar refresh even when no
                        // threshold is crossed.
                        if (item.optInt("timeremaining_min") != timeRemaining) {
                            refreshAPI = true
                        }
                        // eta_mins will refrsh once every minutes
                        if (etaDiffInSeconds <= 300 && etaDiffInSeconds > 300 - countdownInterval ||
                            etaDiffInSeconds <= 60 && etaDiffInSeconds > 60 - countdownInterval) {
                            // call API to refresh ETA when countdown to 5 minutes or 1 minute left
                            refreshFoodDataByAPI(item, timeRemaining)
                        }
                        // set the final eta_mins
                        if (timeRemaining < 1) timeRemaining = 1
                        // The API call above receives the unclamped minute count, while the stored
                        // value never drops below 1.
                        item.put("timeremaining_min", timeRemaining)
                        if (etaDiffInSeconds < 60) {
                            // ETA < 1 min, switch to show Arriving bubble
                            updateToArriving(item)
                            refreshAPI = true
                        }
                        if (refreshAPI) needRefresh = true
                    }
                }
                position++
            }
            // The bar is refreshed at most once per tick, after every order has been processed.
            if (needRefresh) {
                refreshFoodBar()
            }
            if (data.length() == 0) {
                checkPopupFoodBar()
            }
        }
    }

    override fun onScrollerChanged() {
    }

    override fun onHomeTabChanged(event: Event) {
        // Only a visible value of true triggers a load, and its callback discards the result.
        if (event.args.getOrDefault("visible", null) == "true") {
            // trigger refresh food list at home tab focusing
            fetchFoodBarData { _, _ -> }
        }
    }

    /**
     * Mutates and returns the passed order itself, using the same minute formula as onCountDown.
     * Because updateEtaVisible has just set update_eta to now, the elapsed part is about 0, so
     * timeRemaining is floor(estimate_delivered_duration / 60), e.g. 400 s gives 6. It is not
     * clamped to 1 here.
     */
    private fun getOrderData(order: JSONObject): JSONObject {
        val title = getTitle(order)
        order.put("title", title)
        order.put("type", "food_order_status_item2")
        updateEtaVisible(order)
        val etaTitle = DynamicResourceUtils.instance.getString("sp_label_food_bar_eta_title", R.string.sp_label_food_bar_eta_title)
        order.put("eta_title_text", etaTitle)
        order.put("eta_title_textsize", 12)
        val minTitle = DynamicResourceUtils.instance.getString("sp_label_food_bar_eta_min", R.string.sp_label_food_bar_eta_min)
        order.put("eta_mins_text", minTitle)
        order.put("close_image", "res://drawable?name=ic_food_order_status_close")
        order.put("session_id", sessionID)
        order.put("_flag_invalidate_", true)
        val updateTimeDiff = (System.currentTimeMillis() - order.optLong("update_eta")) / 1000
        val etaDiffInSeconds = order.optInt("estimate_delivered_duration") - updateTimeDiff // in seconds
        var timeRemaining = floor(etaDiffInSeconds / 60.0).toInt() // in minutes
        order.put("timeremaining_min", timeRemaining)
        return order
    }

    /**
     * Invalid JSON or any exception during the update is swallowed, and an order id not already in
     * the list is ignored.
     */
    fun onFoodOrderStatusDataUpdate(eventJSONString: String) {
        try {
            val json = JSONObject(eventJSONString)
            val order = json.optJSONObject("order")
            if (null != order) {
                val orderData = getOrderData(order)
                foodStatusData?.let { data ->
                    var orderPosition = -1
                    var firstCanceledPosition = -1
                    val orderId = orderData.optString("order_id")
                    // Records the first index holding the same non-empty order id and the first
                    // index whose status is ORDER_CANCELED. Both come from the list before the old
                    // entry is removed.
                    for (index in 0 until data.length()) {
                        val orderIdInData = data.optJSONObject(index)?.optString("order_id")
                        val orderStatusInData = data.optJSONObject(index)?.optInt("order_status") ?: 0
                        if (!TextUtils.isEmpty(orderIdInData) && TextUtils.equals(orderIdInData, orderId) && orderPosition == -1) {
                            orderPosition = index
                        }
                        if (orderStatusInData == ORDER_CANCELED && firstCanceledPosition == -1) {
                            firstCanceledPosition = index
                        }
                    }
                    if (orderPosition == -1) return // this order is not in the list, skip further operations
                    data.remove(orderPosition)
                    // Removal shifts later indexes down by one, which is why 1 is subtracted when
                    // the old entry sat before the first canceled one. Example: in [A, B,
                    // C(canceled)] with A now canceled, orderPosition is 0 and
                    // firstCanceledPosition is 2; removal leaves [B, C], and inserting at 1 gives
                    // [B, A, C]. A non-canceled update goes back to its old index.
                    if (orderData.optInt("order_status") == ORDER_CANCELED) {
                        if (firstCanceledPosition == -1) {
                            // put the canceled order at the bottom
                            data.put(orderData)
                        } else {
                            // insert before the first canceled order
                            data.insertJsonArray(if (orderPosition < firstCanceledPosition) firstCanceledPosition - 1 else firstCanceledPosition, orderData)
                        }
                    } else {
                        // keep original sort
                        data.insertJsonArray(orderPosition, orderData)
                    }
                    refreshFoodBar()
                }
            }
        } catch (e: Exception) {
            // ignore exception
        }
    }

    override fun postBindView(cell: BaseCell<*>, view: View) {
        super.postBindView(cell, view)
        eventHandler.register()
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        super.unBindView(cell, view)
        eventHandler.unregister()
    }

    /**
     * @param timeMin in minutes
     */
    private fun refreshFoodDataByAPI(order: JSONObject, timeMin: Int) {
        // Two gates stop a reload: a request for this order less than 30 s ago, and a
        // disable_req_<minutes> flag set by an earlier response, which the skipped call resets to
        // false. The request time is stored before fetching, so a request that fails or finds no
        // match still counts for throttling.
        val preRequestTime = order.optLong("orderRequestTime")
        val requestInterval = 30 * 1000
        val currentTime = System.currentTimeMillis()
        if (currentTime - preRequestTime <= requestInterval) {
            // too frequently, need to ignore
            return
        }
        val disableReqKey = String.format("disable_req_%d", timeMin)
        if (order.optBoolean(disableReqKey)) {
            // don't repeat call
            order.put(disableReqKey, false)
            return
        }
        order.put("orderRequestTime", currentTime)
        fetchFoodBarData { response, status ->
            try {
                response?.optJSONArray("items")?.optJSONObject(0)?.optJSONArray("data")?.let { arr ->
                    val orderId = order.optString("order_id")
                    for (i in 0 until arr.length()) {
                        val latestFoodItem = arr.optJSONObject(i)
                        if (null != latestFoodItem) {
                            val latestOrderId = latestFoodItem.optString("order_id")
                            if (!TextUtils.isEmpty(orderId) && TextUtils.equals(orderId, latestOrderId)) {
                                // find the update order
                                val etaInSeconds = latestFoodItem.optInt("estimate_delivered_duration") // in seconds
                                val etaInMinutes = floor(etaInSeconds / 60.0).toInt() // in minutes
                                // The response is read as items[0].data, and only the first entry
                                // with the same order id is used. The flag is true only when the
                                // server's minute count equals timeMin, e.g. timeMin 4 and a
                                // server duration of 290 s (floor 4.83 = 4) skip the next call for
                                // minute 4. The server duration itself is not stored on the order.
                                order.put(disableReqKey, (timeMin == etaInMinutes))
                                break
                            }
                        }
                    }
                }
            } catch (e: Exception) {}
        }
    }

    /**
     * @return true the order is removed
     */
    private fun removeDeliveredAndCanceled(item: JSONObject): Boolean {
        // A missing cancel_time or delivery_complete_time reads as 0, so such an order counts as
        // expired and is removed on the first check. Both branches send the same disappear
        // impression with the session id before returning true.
        if (item.optInt("order_status") == ORDER_CANCELED) {
            val cancelTime = item.optLong("cancel_time")
            val diff = System.currentTimeMillis() - cancelTime
            if (diff > 1800 * 1000) {
                // remove canceled order after canceled 30 mins
                // disappear
                val sessionId = sessionID
                val trackData = JSONObject()
                trackData.put("pageType", "home")
                trackData.put("operation", "action_disappear")
                trackData.put("pageSection", "foody_status_bar")
                trackData.put("targetType", "foody_status_bar")
                val data = JSONObject()
                data.put("session_id", sessionId)
                trackImpression(trackData.put("data", data))
                return true
            }
        }
        if (item.optInt("order_status") == ORDER_DELIVERED) {
            val deliveryCompleteTime = item.optLong("delivery_complete_time")
            val diff = System.currentTimeMillis() - deliveryCompleteTime
            if (diff > 3 * 3600 * 1000) {
                // remove delivered order after delivered 3 hours
                // disappear
                val sessionId = sessionID
                val trackData = JSONObject()
                trackData.put("pageType", "home")
                trackData.put("operation", "action_disappear")
                trackData.put("pageSection", "foody_status_bar")
                trackData.put("targetType", "foody_status_bar")
                val data = JSONObject()
                data.put("session_id", sessionId)
                trackImpression(trackData.put("data", data))
                return true
            }
        }
        return false
    }

    /**
     * An empty etaInfoVisible means the value is derived from order_status; a non-empty one
     * overrides it. eta_content_width is written only while foodScrollerView is set; otherwise the
     * entry keeps any earlier width.
     */
    private fun updateEtaVisible(item: JSONObject, etaInfoVisible: String = "") {
        val etaVisible = if (TextUtils.isEmpty(etaInfoVisible)) getEtaInfoVisible(item.optInt("order_status")) else etaInfoVisible
        item.put("eta_info_visible", etaVisible)
        item.put("update_eta", System.currentTimeMillis()) // each time update eta visible should upadte timestamp
        foodScrollerView?.let {
            if (TextUtils.equals("visible", etaVisible)) {
                item.put("eta_content_width", "auto")
            } else {
                item.put("eta_content_width", "0")
            }
        }
    }

    /**
     * With visibility gone, onCountDown skips the ETA branch for this order, so it stops counting
     * down and triggering reloads until filterFoodData derives visibility from order_status again.
     */
    private fun updateToArriving(item: JSONObject) {
        val title = DynamicResourceUtils.instance.getString("sp_label_food_bar_title_arriving", R.string.sp_label_food_bar_title_arriving)
        item.put("title", title)
        updateEtaVisible(item, "gone")
    }
}
