/*
 * Response wrapping VerifyVcodeResponseInner under "data", extending BaseResponse.
 */
package com.dalveren.app.network.http.data.otp

import com.dalveren.app.network.http.data.BaseResponse

data class VerifyVcodeResponse(
    val data: VerifyVcodeResponseInner
): BaseResponse()
