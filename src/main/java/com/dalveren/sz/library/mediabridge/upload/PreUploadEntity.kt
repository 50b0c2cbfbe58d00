package com.dalveren.sz.library.mediabridge.upload

import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo

/**
 * The upload a page asked for before the media's compression ended: the business id and the signed
 * session it is to use once the file is there.
 */
internal data class PreUploadEntity(
    val businessId: Int,
    val uploadSessionInfo: UploadSignatureInfo,
)
