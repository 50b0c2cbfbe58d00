/*
 * Requests the contents of a list of actions by id over one of two transports, chosen by an
 * experiment flag that is read when the request is constructed. fetchContent first records the
 * ids, then either calls the inherited send(), where buildMessage reads actionIdList, or posts an
 * equivalent ActionGetContent over HTTP through the notification API. HTTP outcomes go to an
 * ActionContentProcessor on the shared thread pool: a good body passes its legacy response
 * through, while any error becomes a synthetic response with errcode -1 run through
 * ActionContentListTask.
 */
package com.dalveren.app.network.request.action

import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.thread.ThreadManager
import com.ixtefen.android.appkit.thread.ThreadTask
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.compat.CompatMessageRequest
import com.dalveren.app.network.http.data.noti.ResponseActionContentListV4
import com.dalveren.app.network.processors.action.ActionContentProcessor
import com.dalveren.app.network.request.ProtocolRequest
import com.dalveren.protocol.action.ActionGetContent
import com.dalveren.protocol.action.ResponseActionContentList
import com.squareup.wire.Message
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetContentRequest(
    val idList: MutableList<Long>,
    val scopeId: Long,
    val category: Int,
    val grouped: Boolean
) : ProtocolRequest(), CompatMessageRequest {

    /**
     * fetchContent looks up its parser under the same id, 105, so the two must change together.
     */
    override fun getCommandId() = 105

    override fun buildMessage(): Message = ActionGetContent.Builder()
        .requestid(requestId.asString())
        .actionid_list(actionIdList)
        .build()

    /**
     * Stays null until fetchContent assigns it. buildMessage reads it, so fetchContent sets it
     * before calling send().
     */
    var actionIdList: MutableList<Long>? = null

    /**
     * Set by the id list that asks for the contents: each action's create time in it (stored with
     * the content, so that the next list finds the content current) and the category it lists,
     * whose box reloads once the contents are stored.
     */
    var createTimes: Map<Long, Int> = emptyMap()
    var listCate = category
    /**
     * Evaluated once per instance, so every fetchContent call on one request takes the same
     * branch.
     */
    private val compatEnabled =
        ShopeeApplication.get().appComponent.experiments()
            .isEnabled("1642c124c07ae2fe8298114df3a8347d9836e0d141a7080ff562d9e5467a7b58", null)

    /**
     * Resolved on first access, so a request that only takes the send() path never looks up the
     * API.
     */
    private val apiService by lazy(ApiProvider)

    fun fetchContent(actionIdList: MutableList<Long>) {
        this.actionIdList = actionIdList
        if (compatEnabled) {
            val req = ActionGetContent.Builder()
                .requestid(requestId.asString())
                .actionid_list(actionIdList)
                .build()
            val parser = NetworkCodec.getParser(105)
            // Reuses the parser registered for command 105 when it is an ActionContentProcessor;
            // otherwise a fresh processor handles this response alone.
            val processor = if (parser is ActionContentProcessor) {
                parser
            } else {
                ActionContentProcessor()
            }
            apiService.getActionContentList(req).enqueue(object : Callback<ResponseActionContentListV4> {
                override fun onResponse(
                    call: Call<ResponseActionContentListV4>,
                    response: Response<ResponseActionContentListV4>
                ) {
                    val body = response.body()
                    // A 2xx response with a null body counts as an error, so the processor always
                    // receives a response either way.
                    if (response.isSuccessful && body != null) {
                        // Success
                        ThreadManager.instance.pool.executor.execute(ThreadTask(Runnable {
                            processor.handleResponse(body.legacyResponse)
                        }))
                    } else {
                        // The template turns a missing error body into the text "null" instead of
                        // failing.
                        postErrorResult(processor, "${response.errorBody()?.toString()}")
                    }
                }

                override fun onFailure(call: Call<ResponseActionContentListV4>, t: Throwable) {
                    postErrorResult(processor, "${t.message}")
                    AppLogger.d(t)
                }
            })
        } else {
            send()
        }
    }

    private fun postErrorResult(
        processor: ActionContentProcessor,
        errorMsg: String
    ) {
        // errcode -1 is the only field set; it tells the processor that the request failed.
        val legacy = ResponseActionContentList.Builder()
            .errcode(-1)
            .build()
        val v4 = ResponseActionContentListV4(legacy)
            .apply {
                this.errorMsg = errorMsg
            }
        ThreadManager.instance.pool.executor.execute(ThreadTask(ActionContentListTask(processor, v4)))
    }
}
