package com.dalveren.app.react.modules.app.data

import com.ixtefen.android.appkit.tools.AppTools
import com.google.gson.JsonObject
import com.dalveren.addon.databridge.impl.VoidJsonRequestParamHandler
import com.dalveren.app.data.store.NotificationSoundConfigStore
import com.dalveren.app.data.store.NotificationSoundUserStore

class NotificationRingtoneHandler(private val notificationSoundConfigStore: NotificationSoundConfigStore, private val notificationSoundUserStore: NotificationSoundUserStore) : VoidJsonRequestParamHandler {
    override fun getData(data: String?): JsonObject? {
        val json = JsonObject()
        json.addProperty("ringtoneCount", notificationSoundConfigStore.getActiveSoundConfigs().size)
        json.addProperty("currentRingtoneName", AppTools.getCurrentNotificationSound()?.name)
        json.addProperty("soundToggleState", notificationSoundUserStore.isSoundEnabled())
        return json
    }

    override fun canHandle(action: String?): Boolean {
        return action!!.startsWith("notificationRingtoneDetails")
    }
}
