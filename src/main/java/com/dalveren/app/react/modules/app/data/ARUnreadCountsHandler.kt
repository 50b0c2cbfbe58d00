package com.dalveren.app.react.modules.app.data

import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.addon.databridge.impl.VoidJsonRequestParamHandler
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.data.viewmodel.ActivityCounter
import com.dalveren.app.react.protocol.ARUnreadCountsRequest
import com.dalveren.app.web.WebRegister
import com.dalveren.navigator.JsonHolder

class ARUnreadCountsHandler(
    private val arCounter: ActionRequiredCounter,
    private val actCounter: ActivityCounter
) : VoidJsonRequestParamHandler {

    override fun canHandle(method: String?): Boolean {
        return "arUnreadCounts" == method
    }

    override fun getData(data: String?): JsonObject {
        val counts = try {
            val request = WebRegister.gson.fromJson<ARUnreadCountsRequest>(
                data,
                ARUnreadCountsRequest::class.java
            )
            val categories = request?.categories ?: emptyList()

            arCounter.getCounts(categories).apply {
                try {
                    // category 3 is counted by the activity counter
                    if (categories.contains(3)) {
                        put(3.toString(), actCounter.count)
                    }
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            emptyMap<String, Int>()
        }
        return JsonHolder.gson.toJsonTree(counts).asJsonObject
    }
}
