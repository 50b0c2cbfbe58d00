/*
 * OTP send request with no annotations, so keys match property names, including force_channel.
 */
package com.dalveren.app.network.http.data.otp

data class SendVcodeRequest(
    val operation: Int,
    val channel: Int,
    val force_channel: Boolean,
    val phone: String
)
