package com.dalveren.cookiesmanager.remote.request

import com.google.gson.annotations.SerializedName

/** Body of the preference update: the policy version and one status per cookie category. */
class CookieListRequest {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("preferences")
    var preferences: MutableList<CookiePreference?>? = null

    data class CookiePreference(
        @SerializedName("category") val category: Int?,
        @SerializedName("status") val status: Int?
    )
}
