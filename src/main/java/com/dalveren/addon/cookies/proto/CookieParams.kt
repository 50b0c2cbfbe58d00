package com.dalveren.addon.cookies.proto

import com.dalveren.addon.common.ProtoBase
import com.google.gson.annotations.SerializedName

/** The cookie add-on's setCookie input: one Set-Cookie line. */
class CookieParams : ProtoBase() {
    @SerializedName("cookieString")
    val cookieString: String = ""
}
