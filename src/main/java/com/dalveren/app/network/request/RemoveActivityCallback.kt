/*
 * Retrofit callback for the HTTP remove-activity call that routes each outcome to a
 * NotificationProcessor held in a Ref. A successful reply with a body is passed to the processor's
 * handleResponse on the shared thread pool. Every other outcome goes through
 * RemoveActivityRequest.notifyFailure as an errcode -1 response.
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

internal class RemoveActivityCallback(private val request: RemoveActivityRequest, private val processorRef: Ref.ObjectRef<NotificationProcessor>) : Callback<ResponseCommonV4> {
    override fun onFailure(call: Call<ResponseCommonV4>, t: Throwable) {
        RemoveActivityRequest.notifyFailure(request, processorRef.element, t.message.toString())
        AppLogger.d(t)
    }

    override fun onResponse(call: Call<ResponseCommonV4>, response: Response<ResponseCommonV4>) {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            ThreadManager.instance.pool.executor.execute(ThreadTask(Runnable {
                // processorRef.element is read when the task runs, so whichever processor the Ref
                // holds at that moment receives the response.
                processorRef.element.handleResponse(body.legacyResponse)
            }))
        } else {
            RemoveActivityRequest.notifyFailure(request, processorRef.element, "${response.errorBody()?.toString()}")
        }
    }

}
