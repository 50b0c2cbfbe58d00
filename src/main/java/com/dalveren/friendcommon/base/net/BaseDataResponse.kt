package com.dalveren.friendcommon.base.net

import com.google.gson.annotations.SerializedName

/** A friends service answer that carries data. */
open class BaseDataResponse<T> : BaseResponse() {
    @SerializedName("data")
    var data: T? = null
}
