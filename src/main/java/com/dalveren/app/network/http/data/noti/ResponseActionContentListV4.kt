/*
 * Rebuilds the wrapped ResponseActionContentList as its legacy form, seeding a Builder from the
 * data and setting errcode from errorCode.
 */
package com.dalveren.app.network.http.data.noti

import com.dalveren.app.network.http.data.BaseResponseV4
import com.dalveren.protocol.action.ResponseActionContentList

data class ResponseActionContentListV4(private val data: ResponseActionContentList) :
    BaseResponseV4<ResponseActionContentList>() {
    override fun getLegacyResponse(): ResponseActionContentList {
        val builder = ResponseActionContentList.Builder(data)
        // A null errorCode becomes 0 in the legacy errcode.
        builder.errcode(errorCode ?: 0)
        return builder.build()
    }
}
