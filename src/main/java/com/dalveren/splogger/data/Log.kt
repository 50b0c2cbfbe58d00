/*
 * Holds one log record: payload, tag, time, thread id and optional callback.
 */
package com.dalveren.splogger.data

import com.dalveren.splogger.Splogger

data class Log(
    val data: Any?,
    val tag: String,
    val timestamp: Long,
    val threadId: String,
    val listener: Splogger.SuccessCallback?
)
