package com.dalveren.android.pluginchat.network.http.data

import com.google.gson.annotations.SerializedName

/** The envelope of every chat API reply: an error code (0 or absent on success) and message. */
open class HttpResponse {
    @SerializedName("error")
    var errorCode: Int? = null

    @SerializedName("error_msg")
    var errorMsg: String? = null

    val isSuccess: Boolean
        get() = errorCode == null || errorCode == 0
}
