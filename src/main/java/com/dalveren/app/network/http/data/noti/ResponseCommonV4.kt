/*
 * Rebuilds the wrapped ResponseCommon as its legacy form, copying both errorMsg and errorCode onto
 * a Builder seeded from the data.
 */
package com.dalveren.app.network.http.data.noti

import com.dalveren.app.network.http.data.BaseResponseV4
import com.dalveren.protocol.action.ResponseCommon

data class ResponseCommonV4(private val data: ResponseCommon) :
    BaseResponseV4<ResponseCommon>() {
    override fun getLegacyResponse(): ResponseCommon {
        val builder = ResponseCommon.Builder(data)
        builder.err_message(errorMsg)
        // errcode is 0 when errorCode is null.
        builder.errcode(errorCode ?: 0)
        return builder.build()
    }
}
