package com.dalveren.app.network.util

import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.util.jobs.ResponseCallback
import java.util.concurrent.BlockingQueue

/**
 * A pending request's callback, kept in NetworkRequestManager's jobs under the request id: the
 * reply's processor sets [result] and calls onSuccess, an error reply calls onResponse; either
 * way the outcome goes into the queue the waiting worker polls.
 */
class QueueResultCallback<T>(private val queue: BlockingQueue<NetworkResult<T>>) : ResponseCallback {
    var result: T? = null

    override fun onResponse(response: AuthResultData) {
        queue.offer(NetworkResult.Error(response.errorCode, response.errorMessage))
    }

    override fun onSuccess() {
        queue.offer(NetworkResult.Success(result))
    }
}
