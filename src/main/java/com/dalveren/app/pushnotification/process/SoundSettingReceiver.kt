/*
 * Applies notification sound settings sent by broadcast. Only intents whose action is
 * com.dalveren.app.pn.SET_SOUND_ID are handled. An optional soundId string is written to the
 * application component's notification sound store, and an optional soundEnabled boolean is
 * written through setSoundEnabled.
 */
package com.dalveren.app.pushnotification.process

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.ProcessNameHelper

class SoundSettingReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || "com.dalveren.app.pn.SET_SOUND_ID" != intent.action) {
            return
        }

        intent.getStringExtra("soundId")?.let {
            ShopeeApplication.get().component.notificationSoundStore().soundId = it
        }

        if (intent.hasExtra("soundEnabled")) {
            val appSettingStore = ShopeeApplication.get().component.notificationSoundStore()
            // The store's current value serves as the fallback, although the hasExtra check above
            // already ensures the extra is present.
            val soundEnabled = intent.getBooleanExtra("soundEnabled", appSettingStore.soundEnabled)
            ShopeeApplication.get().component.notificationSoundStore().setSoundEnabled(soundEnabled)
        }
    }

    companion object {
        const val DEFAULT_INT = 0

        @JvmStatic
        fun isSoundIdSupported() = "ES" == "PH" && !ProcessNameHelper.isPushProcess()
    }
}
