/*
 * Holds one optional string read from a JSON "value" field.
 */
package com.dalveren.app.util.luna

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.JsonModel

data class LunaResponse(
    @SerializedName("value")
    val value: String? = null
) : JsonModel()
