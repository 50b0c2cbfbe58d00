package com.dalveren.app.network.processors.chat

import com.dalveren.app.util.jobs.ResponseCallback

/** The kinds of pending chat requests kept in NetworkRequestManager's jobs by request id. */
object ChatJobs {

    /**
     * A pending chat request that gets back the ids of the messages the server stored and their
     * conversation; the processor sets the result before it calls onSuccess.
     */
    abstract class ChatSendJob : ResponseCallback {
        var result: ChatSendJobResult? = null

        class ChatSendJobResult(val messageIds: List<Long>, val convId: String)
    }

    /** A message id request's reply: the ids, and the request id of the sync still to finish (blank: none). */
    object GetMsgIds {
        class Response(val requestId: String?, val msgIds: List<Long>)
    }
}
