/*
 * Payload mapping JSON key "phone_bound" to phoneBound, declared with default false.
 */
package com.dalveren.app.network.http.data.otp

import com.google.gson.annotations.SerializedName

data class CheckPhoneBoundResponseInner(
    @SerializedName("phone_bound")
    val phoneBound: Boolean = false
)
