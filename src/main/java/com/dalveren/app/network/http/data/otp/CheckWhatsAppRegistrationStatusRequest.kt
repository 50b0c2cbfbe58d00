/*
 * Request body with one phone field, serialized under its property name.
 */
package com.dalveren.app.network.http.data.otp

class CheckWhatsAppRegistrationStatusRequest(
    val phone: String
)
