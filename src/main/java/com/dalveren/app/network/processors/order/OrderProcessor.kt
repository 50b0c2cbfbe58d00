package com.dalveren.app.network.processors.order

import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.util.jobs.ResponseCallback

/** What the order processors share with the requests that wait for their replies. */
object OrderProcessor {

    /** The orders a batch request asked for, as its reply names them. */
    class OrderRequestResult(val requestIds: List<Long>)

    /**
     * Registered under a batch order request's id: told of the reply, with [result] set on
     * success, or of the error the reply carries.
     */
    abstract class OrderRequestCallback : ResponseCallback {
        @JvmField
        var result: OrderRequestResult? = null

        abstract fun onError(error: AuthResultData)

        override fun onResponse(response: AuthResultData) {
            onError(response)
        }
    }
}
