package com.dalveren.cookiesmanager.remote.response

import com.google.gson.annotations.SerializedName

/** The cookie consent service's answer: the stored preferences and the cookie names a page may set. */
class CookieResponse : CookiesResponse() {

    @SerializedName("data")
    var data: CookieData? = null

    class CookieData {
        @SerializedName("success")
        var success: Boolean? = null

        @SerializedName("cookies")
        var cookies: List<CookieSetting>? = null

        /** Names of the cookies that may be stored. */
        @SerializedName("names")
        var names: List<String>? = null

        @SerializedName("allowed_fe_set_cookies")
        var allowedFeSetCookies: List<String?>? = null
    }
}
