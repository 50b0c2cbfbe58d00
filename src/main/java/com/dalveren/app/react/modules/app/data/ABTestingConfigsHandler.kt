package com.dalveren.app.react.modules.app.data

import com.google.gson.JsonObject
import com.dalveren.addon.databridge.impl.VoidJsonRequestParamHandler
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.util.ABTestingConfigCache

class ABTestingConfigsHandler(
    private val abTestingConfigManager: ABTestingConfigCache
) : VoidJsonRequestParamHandler {

    override fun canHandle(action: String?) = action == "abTestingConfigs"

    override fun getData(data: String?): JsonObject? {
        return abTestingConfigManager.getCachedData()?.run {
            JsonObject().apply {
                val configList = abTestingConfigManager.getCachedData()?.configs
                add("layer_configs",
                    JsonObject().apply {
                        if (!DialogUtils.isListEmpty(configList)) {
                            configList?.filter { it.configValue != null }?.forEach {
                                addProperty(it.configName, it.configValue)
                            }
                        }
                    })

                addProperty("signature", abTestingConfigManager.getCachedData()?.signature)
            }
        }
    }
}
