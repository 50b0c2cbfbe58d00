package com.dalveren.app.pushnotification.batchdelete

import com.google.gson.JsonObject

/**
 * A push that asks to remove a notification already shown on the phone: what it names and how
 * the removal went, as it is tracked (AppUtil.trackBatchDelete).
 */
class BatchDeleteRequest(
    val notiCode: Int,
    /** When the push arrived, in epoch seconds. */
    val receivedTime: Long,
    val traceId: String?,
    val cTime: String?,
    val notiId: String?,
    val success: Boolean,
    val errorMessage: String,
    val extra: JsonObject?
) {
    fun toJsonObject(): JsonObject {
        val json = JsonObject()
        json.addProperty("noti_code", notiCode)
        json.addProperty("received_time", receivedTime)
        json.addProperty("trace_id", traceId)
        json.addProperty("ctime", cTime)
        json.addProperty("noti_id", notiId)
        json.addProperty("is_success", success)
        json.addProperty("error_message", errorMessage)
        if (extra != null) {
            json.add("extra", extra)
        }
        return json
    }
}
