/*
 * JSON reply to formatting requests; phone_number is null when no number was resolved.
 */
package com.dalveren.addon.phonenumber.proto

import com.google.gson.annotations.SerializedName

data class PhoneNumberResponse(
    @SerializedName("phone_number") private val phoneNumber: String? = null
)
