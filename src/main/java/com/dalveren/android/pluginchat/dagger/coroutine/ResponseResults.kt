package com.dalveren.android.pluginchat.dagger.coroutine

import com.dalveren.android.pluginchat.helper.network.ParsedResponse
import com.dalveren.android.pluginchat.network.http.data.HttpResponse
import com.dalveren.plugins.chatinterface.Result2

fun <T : HttpResponse> ParsedResponse<T>.isSuccess(): Boolean {
    // Requires both response-level success and a body that reports success. A null body counts
    // as failure.
    return this.isSuccess && this.value?.isSuccess == true
}

fun <T : HttpResponse> ParsedResponse<T>.toError(): Result2.Error {
    val body = this.value
    // When a body is present, its errorCode must be non-null. With no body, the code is -1 and
    // there is no message.
    return if (null != body) {
        Result2.Error(
            errorCode = body.errorCode!!,
            errorMsg = body.errorMsg
        )
    } else Result2.Error(
        errorCode = -1
    )
}
