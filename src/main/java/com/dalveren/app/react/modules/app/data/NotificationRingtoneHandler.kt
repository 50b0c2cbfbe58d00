package com.dalveren.app.react.modules.app.data

import com.ixtefen.android.appkit.tools.AppTools
import com.google.gson.JsonObject
import com.dalveren.addon.databridge.impl.VoidJsonRequestParamHandler
import com.dalveren.app.data.store.NotiSoundConfigStore
import com.dalveren.app.data.store.NotificationSoundStore

class NotificationRingtoneHandler(private val notificationSoundConfigStore: NotiSoundConfigStore, private val notificationSoundUserStore: NotificationSoundStore) : VoidJsonRequestParamHandler {
    override fun getData(data: String?): JsonObject? {
        val json = JsonObject()
        json.addProperty("ringtoneCount", notificationSoundConfigStore.getActiveSoundConfigs().size)
        json.addProperty("currentRingtoneName", AppTools.getCurrentNotificationSound()?.englishName)
        json.addProperty("soundToggleState", notificationSoundUserStore.soundEnabled)
        return json
    }

    override fun canHandle(action: String?): Boolean {
        return action!!.startsWith("notificationRingtoneDetails")
    }
}
