/*
 * Response wrapping SendVcodeResponseInner under "data", extending BaseResponse.
 */
package com.dalveren.app.network.http.data.otp

import com.dalveren.app.network.http.data.BaseResponse

data class SendVcodeResponse(
    val data: SendVcodeResponseInner
) : BaseResponse()
