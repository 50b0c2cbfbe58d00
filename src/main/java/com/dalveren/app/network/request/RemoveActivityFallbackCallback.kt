/*
 * Handles the HTTP remove-activity outcome the same way RemoveActivityCallback does. A successful
 * reply with a body goes to the Ref's NotificationProcessor on the shared thread pool. An
 * unsuccessful status, an empty body or a thrown failure becomes an errcode -1 response via
 * RemoveActivityRequest.notifyFailure.
 */
package com.dalveren.app.network.request

import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.thread.ThreadManager
import com.ixtefen.android.appkit.thread.ThreadTask
import com.dalveren.app.network.http.data.noti.ResponseCommonV4
import com.dalveren.app.network.processors.NotificationProcessor
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class RemoveActivityFallbackCallback(private val request: RemoveActivityRequest, private val processorRef: Ref.ObjectRef<NotificationProcessor>) : Callback<ResponseCommonV4> {
    override fun onResponse(call: Call<ResponseCommonV4>, response: Response<ResponseCommonV4>) {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            ThreadManager.instance.pool.executor.execute(ThreadTask(Runnable {
                processorRef.element.handleResponse(body.legacyResponse)
            }))
        } else {
            // With no error body the string template yields the text "null" as the message.
            RemoveActivityRequest.notifyFailure(request, processorRef.element, "${response.errorBody()?.toString()}")
        }
    }


    override fun onFailure(call: Call<ResponseCommonV4>, throwable: Throwable) {
        // The message is the text "null" when the throwable carries none, and the throwable is
        // logged after the failure is queued.
        RemoveActivityRequest.notifyFailure(request, processorRef.element, throwable.message.toString())
        AppLogger.d(throwable)
    }
}
