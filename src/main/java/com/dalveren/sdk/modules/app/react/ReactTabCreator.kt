package com.dalveren.sdk.modules.app.react

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.sdk.modules.ui.react.ReactHost
import com.dalveren.sdk.modules.ui.react.ReactViewWrapper

/** Builds the React page registered under tabKey as a view of the given host. */
interface ReactTabCreator {
    fun createReactTab(context: Context?, reactViewHost: ReactHost?, tabKey: String?, initData: JsonObject?): ReactViewWrapper
}
