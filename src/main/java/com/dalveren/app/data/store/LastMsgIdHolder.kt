package com.dalveren.app.data.store

import android.content.SharedPreferences
import com.dalveren.app.application.ShopeeApplication
import info.metadude.android.typedpreferences.LongPreference

/**
 * The newest message id of the business chats (0 until one is sent), kept over restarts: chat
 * ready for business chats resumes from it.
 */
class LastMsgIdHolder(preferences: SharedPreferences) : PrefStore(preferences) {

    @JvmField
    val value = LongPreference(preferences, "last_msg_id", 0L)

    /** A business chat message with this id went out; the held id only grows. */
    fun update(msgId: Long) {
        if (msgId > value.get()) {
            value.set(msgId)
        }
    }

    companion object {
        @Volatile
        private var instance: LastMsgIdHolder? = null

        @JvmStatic
        fun getInstance(): LastMsgIdHolder = instance ?: synchronized(this) {
            instance ?: LastMsgIdHolder(ShopeeApplication.getPreferences("last_msg_id_holder")).also {
                instance = it
            }
        }
    }
}
