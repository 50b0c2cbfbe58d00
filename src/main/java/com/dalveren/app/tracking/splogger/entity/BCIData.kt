package com.dalveren.app.tracking.splogger.entity

import com.google.gson.JsonObject

/** An SP log "BCI" record: what changed on the device (e.g. "Network Changed") and its details. */
data class BCIData(val event: String, val data: JsonObject)
