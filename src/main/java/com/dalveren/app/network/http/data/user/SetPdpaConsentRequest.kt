package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName

/**
 * Whether the user gave the PDPA consent.
 */
data class SetPdpaConsentRequest(
    @SerializedName("consent")
    val consent: Boolean
)
