/*
 * Rebuilds the wrapped ResponseActionGetFolderPreview as its legacy form, copying errorCode and
 * errorMsg onto a Builder seeded from the data.
 */
package com.dalveren.app.network.http.data.noti

import com.dalveren.app.network.http.data.BaseResponseV4
import com.dalveren.app.network.http.data.ResponseActionGetFolderPreview

data class ResponseActionGetFolderPreviewV4(private val data: ResponseActionGetFolderPreview) :
    BaseResponseV4<ResponseActionGetFolderPreview>() {
    override fun getLegacyResponse(): ResponseActionGetFolderPreview {
        val builder = ResponseActionGetFolderPreview.Builder(data)
        // A null errorCode falls back to 0, while errorMsg is passed on unchanged.
        builder.errorCode(errorCode ?: 0)
        builder.errorMsg(errorMsg)
        return builder.build()
    }
}
