/*
 * Maps the integer type codes on UserAction to named checks and measures payload size in bytes,
 * for use by EventLogger.
 */
package com.dalveren.shopeetracker.eventhandler

import com.dalveren.shopeetracker.model.UserAction

object EventUtils {
    fun isPerformanceEvent(userAction: UserAction): Boolean {
        return userAction.type == 3
    }

    fun isDataPointEvent(userAction: UserAction): Boolean {
        return userAction.type == 4
    }

    fun isV3Event(userAction: UserAction): Boolean {
        return userAction.type == 2
    }

    fun isAPMSEvent(userAction: UserAction): Boolean {
        return userAction.type == 5
    }

    fun isOverSize(userAction: UserAction, size: Int): Boolean {
        return isOverSize(userAction.actionData, size)
    }

    fun isOverSize(jsonString: String, size: Int): Boolean {
        // Rejects at the size itself, not just above it, e.g. a 10-byte string with size 10 counts
        // as oversize.
        return jsonString.toByteArray().size >= size
    }
}
