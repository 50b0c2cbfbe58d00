package com.dalveren.sz.library.mediabridge.bridge.entity

/**
 * Request body of "mediaStartUploadWithId": the picked media's id, the upload service's signed
 * session (JSON) and the upload business id.
 */
internal data class MediaStartUploadRequest(
    val id: String,
    val tokenForUpload: String,
    val bizIdForUpload: Int,
)
