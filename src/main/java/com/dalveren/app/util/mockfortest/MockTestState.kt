/*
 * Keeps process-wide mutable state for mock test helpers, with the app component and handler
 * created lazily.
 */
package com.dalveren.app.util.mockfortest

import android.os.Handler
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import java.util.ArrayList
import java.util.Random

object MockTestState {
    val appComponent by lazy {
        ShopeeApplication.get().appComponent
    }

    val handler: Handler by lazy {
        Handler()
    }

    val random = Random()
    var lastMockIndex: Int = -1
    var lastMockType: Int = -1
    /**
     * Captured once on first access and never updated afterwards.
     */
    val currentTimeSeconds: Int by lazy {
        (System.currentTimeMillis() / 1000).toInt()
    }
    val mockMessages: MutableList<ChatMessage> = ArrayList()
}
