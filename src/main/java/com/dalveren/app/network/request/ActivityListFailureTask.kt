package com.dalveren.app.network.request

import com.dalveren.app.network.http.data.noti.ResponseActivityListV4
import com.dalveren.app.network.processors.ActivityListProcessor

/**
 * Hands a failed activity-list fetch, as its legacy response, to the processor.
 */
class ActivityListFailureTask(
    private val processor: ActivityListProcessor,
    private val response: ResponseActivityListV4
) : Runnable {
    override fun run() {
        processor.handleResponse(response.legacyResponse)
    }
}
