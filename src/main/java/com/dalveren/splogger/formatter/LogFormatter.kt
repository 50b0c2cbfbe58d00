/*
 * Wraps formatted log data in a JSON object with the log's tag, timestamp and thread id, and holds
 * the Gson instance used to serialise records.
 */
package com.dalveren.splogger.formatter

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dalveren.splogger.data.Log
import com.dalveren.splogger.data.LoggerConfig

class LogFormatter(val config: LoggerConfig) {
    val gson = Gson()

    fun buildLogObject(data: JsonElement, log: Log): JsonObject =
        JsonObject().apply {
            add("data", data)
            addProperty("tag", log.tag)
            addProperty("timestamp", log.timestamp)
            addProperty("threadId", log.threadId)
        }
}
