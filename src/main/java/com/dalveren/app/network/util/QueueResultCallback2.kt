package com.dalveren.app.network.util

import com.dalveren.app.network.processors.chat.ChatJobs
import com.dalveren.app.network.processors.data.AuthResultData
import java.util.concurrent.BlockingQueue

/**
 * A pending chat job's callback, kept in NetworkRequestManager's jobs under the job's request id:
 * the job's processor (ChatJobResultProcessor) sets its result and calls onSuccess, and the
 * outcome goes into the queue the waiting worker polls.
 */
class QueueResultCallback2(private val queue: BlockingQueue<NetworkResult<Any>>) : ChatJobs.ChatSendJob() {
    override fun onResponse(response: AuthResultData) {
        queue.offer(NetworkResult.Error(response.errorCode, response.errorMessage))
    }

    override fun onSuccess() {
        queue.offer(NetworkResult.Success(result))
    }
}
