package com.dalveren.app.react.modules.app.data

import com.google.gson.JsonObject
import com.dalveren.addon.databridge.impl.VoidJsonResponseParamHandler
import com.dalveren.app.data.store.NotificationSoundStore
import com.dalveren.app.web.WebRegister

class NotificationSoundToggleHandler(private val notificationSoundUserStore: NotificationSoundStore) : VoidJsonResponseParamHandler {

    override fun canHandle(action: String?): Boolean {
        return "setNotificationSoundToggle" == action
    }

    override fun setData(data: String?): JsonObject {
        val json = WebRegister.gson.fromJson(data, JsonObject::class.java)
        val toggleState = json.get("toggleState")?.asBoolean

        var status = 0
        if (toggleState != null) {
            status = 1
            notificationSoundUserStore.setSoundEnabled(toggleState)
        }
        val returnData = JsonObject()
        returnData.addProperty("status", status)
        return returnData
    }
}
