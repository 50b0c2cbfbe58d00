/*
 * Stores the daily-discover and cutline section positions that a web notification reports, in
 * static fields that other code can read directly.
 */
package com.dalveren.app.web.processor

import com.google.gson.JsonElement
import com.dalveren.app.web.WebRegister
import com.dalveren.app.web.protocol.notification.HomeSectionIndexMessage

class HomeSectionIndexProcessor : WebProcessor() {
    override fun handle(data: JsonElement) {
        val message = WebRegister.gson.fromJson(data, HomeSectionIndexMessage::class.java)
        // Each message overwrites both values, so readers always see the most recent indexes.
        mDailyDiscoverIndex = message.dailyDiscoverIndex
        mCutlineIndex = message.cutlineIndex
    }

    companion object {
        @JvmField
        var mDailyDiscoverIndex = -1

        @JvmField
        var mCutlineIndex = -1
    }
}
