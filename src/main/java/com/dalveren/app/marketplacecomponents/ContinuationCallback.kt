/*
 * Bridges a Retrofit callback to a suspended coroutine. A transport failure resumes it with the
 * thrown exception. Any HTTP response, including an error status, resumes it normally, so callers
 * must check the status themselves.
 */
package com.dalveren.app.marketplacecomponents

import com.dalveren.app.marketplacecomponents.data.ComponentResponse
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ContinuationCallback(
    private val continuation: CancellableContinuation<Response<ComponentResponse>>
) : Callback<ComponentResponse> {
  override fun onFailure(call: Call<ComponentResponse>, t: Throwable) {
    continuation.resumeWithException(t)
  }

  override fun onResponse(call: Call<ComponentResponse>, response: Response<ComponentResponse>) {
    continuation.resume(response)
  }
}
