package com.dalveren.cookiesmanager.remote.request

import com.google.gson.annotations.SerializedName

/** Body of the single-cookie fetch and update calls: the cookie policy version. */
class CookieRequest {
    @SerializedName("id")
    var id: Int = 0
}
