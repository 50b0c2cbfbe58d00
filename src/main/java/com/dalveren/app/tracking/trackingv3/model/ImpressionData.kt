package com.dalveren.app.tracking.trackingv3.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The data of an impression event: one object per viewed item.
 */
class ImpressionData(
    @SerializedName("viewed_objects") val viewedObjects: List<JsonObject>
)
