/*
 * Finishes a Google Pay availability check by sending the task's Boolean result, or an error,
 * through the owning module's sendResponse.
 */
package com.dalveren.web.sdk.bridge.module.googlepay

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.dalveren.web.sdk.bridge.internal.BridgeResponse
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayAvailabilityResponse

class IsReadyToPayListener <TResult> constructor(owner: GooglePayAvailabilityModule) : OnCompleteListener<Boolean> {

    private val owner: GooglePayAvailabilityModule = owner

    override fun onComplete(completedTask: Task<Boolean>) {
        try {
            // getResult throws when the task failed, and the catch turns that into an error
            // response. A successful but null result is reported as an error too.
            completedTask.getResult(ApiException::class.java)?.let {
                owner.sendResponse(BridgeResponse.success(GooglePayAvailabilityResponse(it)))
            } ?: run {
                owner.sendResponse(BridgeResponse.error("Result from isReadyToPay task is null."))
            }
        } catch (exception: Exception) {
            owner.sendResponse(BridgeResponse.error(exception.toString()))
        }
    }
}
