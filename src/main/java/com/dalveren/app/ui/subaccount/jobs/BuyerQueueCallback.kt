/*
 * Turns the network result for a buyer-bound message into a SendResult on the queue that
 * SAToBuyerSendChatJob.onRun blocks on. A success becomes code -999 with no auth result; an error
 * passes on its own errorCode.
 */
package com.dalveren.app.ui.subaccount.jobs

import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.util.jobs.ResponseCallback
import java.util.concurrent.BlockingQueue

internal class BuyerQueueCallback(
    private val queue: BlockingQueue<SAToBuyerSendChatJob.SendResult>,
) : ResponseCallback {
    override fun onResponse(error: AuthResultData) {
        // The job's queue holds one item, so add throws IllegalStateException if an earlier result
        // has not been taken yet.
        queue.add(SAToBuyerSendChatJob.SendResult(error.errorCode, error))
    }

    override fun onSuccess() {
        queue.add(SAToBuyerSendChatJob.SendResult(-999, null))
    }
}
