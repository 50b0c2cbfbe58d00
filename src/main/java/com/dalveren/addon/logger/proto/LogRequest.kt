/*
 * Incoming log call: a nullable tag that both bridges require, plus untyped JSON data.
 */
package com.dalveren.addon.logger.proto

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

data class LogRequest(
    @SerializedName("tag")
    var tag: String?,
    
    @SerializedName("data")
    var data: JsonElement?
)
