/*
 * Fetches folder previews for a list of action categories, always over HTTP; unlike the other
 * requests here there is no experiment check and no send() path. fetchPreview builds the request
 * from the request id and categories, then hands the legacy response of a good body to a new
 * ActionFolderPreviewProcessor on the thread pool. Failures and non-2xx or empty replies become a
 * synthetic response with errorCode -1 carrying the message, run through ActionFolderPreviewTask.
 */
package com.dalveren.app.network.request.action

import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.thread.ThreadManager
import com.ixtefen.android.appkit.thread.ThreadTask
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.data.ActionGetFolderPreview
import com.dalveren.app.network.http.data.ResponseActionGetFolderPreview
import com.dalveren.app.network.http.data.noti.ResponseActionGetFolderPreviewV4
import com.dalveren.app.network.processors.action.ActionFolderPreviewProcessor
import com.dalveren.app.network.request.ProtocolRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetFolderPreviewRequest(val actionCateList: List<Int>) : ProtocolRequest() {

    /**
     * Looked up eagerly when the request is constructed, not lazily as in the other requests.
     */
    private val apiService = ShopeeApplication.get().appComponent.getNotificationApi()

    fun fetchPreview() {
        val req = ActionGetFolderPreview(requestId.asString(), actionCateList)
        // A new processor per call, not the one registered with NetworkCodec.
        val processor = ActionFolderPreviewProcessor()
        apiService.getActionFolderPreview(req).enqueue(object : Callback<ResponseActionGetFolderPreviewV4> {
            override fun onResponse(
                call: Call<ResponseActionGetFolderPreviewV4>,
                response: Response<ResponseActionGetFolderPreviewV4>
            ) {
                val body = response.body()
                // Both a non-2xx status and a null body fall through to the error path.
                if (response.isSuccessful && body != null) {
                    // Success
                    ThreadManager.instance.pool.executor.execute(ThreadTask(Runnable {
                        processor.handleResponse(body.legacyResponse)
                    }))
                } else {
                    // A missing error body shows up as the text "null" in errorMsg.
                    postErrorResult(processor, "${response.errorBody()?.toString()}")
                }
            }

            override fun onFailure(call: Call<ResponseActionGetFolderPreviewV4>, t: Throwable) {
                postErrorResult(processor, "${t.message}")
                AppLogger.d(t)
            }
        })
    }

    private fun postErrorResult(
        processor: ActionFolderPreviewProcessor,
        errorMsg: String
    ) {
        // errorCode -1 marks the synthetic response as a failure for the processor.
        val legacy = ResponseActionGetFolderPreview.Builder()
            .errorCode(-1)
            .build()
        val v4 = ResponseActionGetFolderPreviewV4(legacy)
            .apply {
                this.errorMsg = errorMsg
            }
        ThreadManager.instance.pool.executor.execute(ThreadTask(ActionFolderPreviewTask(processor, v4)))
    }
}
