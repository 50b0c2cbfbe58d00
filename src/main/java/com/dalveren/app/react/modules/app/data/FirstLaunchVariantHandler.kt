package com.dalveren.app.react.modules.app.data

import com.google.gson.JsonObject
import com.dalveren.addon.databridge.impl.VoidJsonRequestParamHandler
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.ui.home.helper.FirstLaunchHelper

class FirstLaunchVariantHandler(private val mFirstLaunchHelper: FirstLaunchHelper, private val mLoginStore: LoginStore) : VoidJsonRequestParamHandler {

    override fun canHandle(action: String?): Boolean {
        return "firstLaunchVariant" == action
    }

    override fun getData(data: String?): JsonObject {
        val json = JsonObject()
        json.addProperty("variant", mFirstLaunchHelper.splashScreenVersion)
        json.addProperty("isFirstLaunch", mLoginStore.isFirstLaunch)
        return json
    }
}
