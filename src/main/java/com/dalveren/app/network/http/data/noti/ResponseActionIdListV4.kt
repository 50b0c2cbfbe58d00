/*
 * Turns the wrapped ResponseActionIdList into its legacy form by copying it into a Builder and
 * then setting errcode.
 */
package com.dalveren.app.network.http.data.noti

import com.dalveren.app.network.http.data.BaseResponseV4
import com.dalveren.protocol.action.ResponseActionIdList

data class ResponseActionIdListV4(private val data: ResponseActionIdList) :
    BaseResponseV4<ResponseActionIdList>() {
    override fun getLegacyResponse(): ResponseActionIdList {
        val builder = ResponseActionIdList.Builder(data)
        // A null errorCode maps to 0.
        builder.errcode(errorCode ?: 0)
        return builder.build()
    }
}
