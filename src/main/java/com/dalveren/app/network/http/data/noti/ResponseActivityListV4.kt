/*
 * Produces the legacy ResponseActivityList from the wrapped data, rebuilt through its Builder with
 * errcode taken from errorCode.
 */
package com.dalveren.app.network.http.data.noti

import com.dalveren.app.network.http.data.BaseResponseV4
import com.dalveren.protocol.action.ResponseActivityList

data class ResponseActivityListV4(private val data: ResponseActivityList) :
    BaseResponseV4<ResponseActivityList>() {
    override fun getLegacyResponse(): ResponseActivityList {
        val builder = ResponseActivityList.Builder(data)
        // The code defaults to 0 when errorCode is null.
        builder.errcode(errorCode ?: 0)
        return builder.build()
    }
}
