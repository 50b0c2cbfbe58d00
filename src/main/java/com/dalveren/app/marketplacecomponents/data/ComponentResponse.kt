package com.dalveren.app.marketplacecomponents.data

import com.google.gson.annotations.SerializedName

/** The server's answer about a feature component: error 0 with the zip's address and date. */
class ComponentResponse(
    @SerializedName("error") private val error: Int? = null,
    @SerializedName("data") private val data: Data? = null
) {
    /** Error 0 with a zip to fetch. */
    val isSuccess: Boolean
        get() = error == 0 && data?.zipInfo != null

    fun data(): Data = data!!

    class Data(@SerializedName("zip_info") val zipInfo: ZipInfo? = null) {
        fun zipInfo(): ZipInfo = zipInfo!!
    }

    /** The zip's address and when it was last changed (null when the server doesn't say). */
    class ZipInfo(
        @SerializedName("url") private val url: String = "",
        @SerializedName("last_modified") private val lastModified: Long? = null
    ) {
        fun url(): String = url

        fun lastModified(): Long? = lastModified
    }
}
