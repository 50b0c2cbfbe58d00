package com.dalveren.plugins.accountfacade.utils

import com.dalveren.react.sdk.util.GsonUtil
import com.google.gson.JsonObject

/**
 * Note: Use @SerializedName("gson_variable") to control the variable name in json if needed
 */
abstract class BaseGsonModel {
    /**
     * Subclasses are plain classes, so the tree is a JSON object and asJsonObject does not throw.
     */
    fun toJsonObject(): JsonObject {
        val json = GsonUtil.GSON.toJsonTree(this)
        return json.asJsonObject
    }
}
