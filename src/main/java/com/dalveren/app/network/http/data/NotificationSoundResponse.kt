package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * The ringtones the server offers; data is null when the reply lacks it.
 */
data class NotificationSoundResponse(
    @SerializedName("data")
    val data: List<Ringtone>? = null
) : BaseResponse() {
    data class Ringtone(
        @SerializedName("id") val id: Long = 0,
        @SerializedName("is_hidden") val isHidden: Boolean = false,
        @SerializedName("ringtone_name") val ringtoneName: String = "",
        @SerializedName("display_names") val displayNames: List<DisplayName> = emptyList(),
        @SerializedName("url") val url: String = ""
    )

    data class DisplayName(
        @SerializedName("lang") val lang: String = "",
        @SerializedName("display_name") val displayName: String = ""
    )
}
