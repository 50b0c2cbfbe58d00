/*
 * Adapts the HTTP client's callback interface to a suspended coroutine. A successful response
 * resumes the waiting continuation with that response, and an IOException resumes it by throwing.
 */
package com.dalveren.marketplacecomponents.core

import com.dalveren.shopeenetwork.common.Call2
import com.dalveren.shopeenetwork.common.http.CallCallback
import com.dalveren.shopeenetwork.common.http.HttpRequest
import com.dalveren.shopeenetwork.common.http.HttpResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class ContinuationCallback(private val cont: CancellableContinuation<HttpResponse>): CallCallback {
    override fun onSuccess(call: Call2<HttpRequest, HttpResponse>, response: HttpResponse) {
        // Each call may report only once, because resuming the same continuation twice throws.
        cont.resume(response)
    }

    override fun onFailure(call: Call2<HttpRequest, HttpResponse>, e: IOException) {
        cont.resumeWithException(e)
    }

}
