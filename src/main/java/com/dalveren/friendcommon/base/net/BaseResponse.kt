package com.dalveren.friendcommon.base.net

import com.google.gson.annotations.SerializedName

/** A friends service answer: error 0 (or none) is success. */
open class BaseResponse {
    @SerializedName("error")
    var error: Int? = null

    @SerializedName("error_msg")
    var errorMsg: String? = null

    val isSuccess: Boolean get() = error == null || error == 0
}
