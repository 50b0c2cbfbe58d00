package com.dalveren.addon.customeventfeatures.json

import com.google.gson.annotations.SerializedName

/** A page's custom event: its type, its string and number values, and a message. */
class CustomEventModel {
    @SerializedName("eventType") var eventType: Int? = null
    @SerializedName("strings") var strings: List<String>? = null
    @SerializedName("doubles") var doubles: List<Double>? = null
    @SerializedName("message") var message: String? = null

    override fun toString(): String =
        "CustomEventModel(eventType=$eventType, strings=$strings, doubles=$doubles, message=$message)"
}
