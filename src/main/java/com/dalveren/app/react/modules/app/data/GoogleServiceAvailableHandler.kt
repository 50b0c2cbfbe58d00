package com.dalveren.app.react.modules.app.data

import com.google.gson.JsonObject
import com.dalveren.addon.databridge.impl.VoidJsonRequestParamHandler
import com.dalveren.app.apm.network.tcp.AppUtil

class GoogleServiceAvailableHandler : VoidJsonRequestParamHandler {

    override fun getData(data: String?): JsonObject {
        val json = JsonObject()
        json.addProperty("isGoogleServiceAvailable", AppUtil.isGooglePlayAvailable())
        return json
    }

    override fun canHandle(action: String?): Boolean {
        return "isGoogleServiceAvailable" == action
    }
}
