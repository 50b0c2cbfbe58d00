/*
 * Response whose "data" object is parsed into CheckPhoneBoundResponseInner, on top of
 * BaseResponse.
 */
package com.dalveren.app.network.http.data.otp

import com.dalveren.app.network.http.data.BaseResponse

data class CheckPhoneBoundResponse(
    val data: CheckPhoneBoundResponseInner
) : BaseResponse()
