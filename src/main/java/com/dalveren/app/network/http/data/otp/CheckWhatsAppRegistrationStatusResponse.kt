/*
 * Response whose "data" object becomes CheckWhatsAppRegistrationStatusResponseInner, extending
 * BaseResponse.
 */
package com.dalveren.app.network.http.data.otp

import com.dalveren.app.network.http.data.BaseResponse

class CheckWhatsAppRegistrationStatusResponse(
    val data: CheckWhatsAppRegistrationStatusResponseInner
) : BaseResponse()
