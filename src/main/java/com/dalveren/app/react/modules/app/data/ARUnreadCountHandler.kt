package com.dalveren.app.react.modules.app.data

import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.addon.databridge.impl.VoidJsonRequestParamHandler
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.data.viewmodel.ActivityCounter
import com.dalveren.app.react.protocol.ARUnreadCountRequest
import com.dalveren.app.react.protocol.ARUnreadCountResponse
import com.dalveren.app.web.WebRegister

class ARUnreadCountHandler(
    private val arCounter: ActionRequiredCounter,
    private val actCounter: ActivityCounter
) : VoidJsonRequestParamHandler {

    override fun canHandle(method: String?): Boolean {
        return "arUnreadCount" == method
    }

    override fun getData(data: String?): JsonObject {
        val count = try {
            val request = WebRegister.gson.fromJson(data, ARUnreadCountRequest::class.java)
            val category = request?.category ?: 1
            // category 3 is counted by the activity counter, the rest by the action required counter
            if (category == 3) {
                actCounter.count
            } else {
                arCounter.getCount(category)
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            0
        }

        return ARUnreadCountResponse(count).toJsonObject()
    }
}
