package com.dalveren.app.network

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.web.WebRegister
import com.dalveren.core.context.BaseContext
import com.google.gson.Gson

/**
 * What the app's network setup shares: the Gson that logs TCP packets and the business context
 * the TCP interceptors are registered under (the application's context).
 */
object NetworkCommon {
    @JvmField
    val gson: Gson = WebRegister.GSON

    @JvmStatic
    val businessContext: BaseContext
        get() = ShopeeApplication.get().shopeeContext
}
