package com.dalveren.app.network.request

import com.dalveren.app.network.http.data.noti.ResponseCommonV4
import com.dalveren.app.network.processors.NotificationProcessor

/**
 * Hands a failed removal, as its legacy response, to the processor.
 */
class NotifyFailureTask(
    private val processor: NotificationProcessor,
    private val response: ResponseCommonV4
) : Runnable {
    override fun run() {
        processor.handleResponse(response.legacyResponse)
    }
}
