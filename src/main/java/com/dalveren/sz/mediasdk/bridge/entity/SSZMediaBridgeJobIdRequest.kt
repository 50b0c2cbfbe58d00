/*
 * Request body carrying a job id and the compressAfterClose flag.
 */
package com.dalveren.sz.mediasdk.bridge.entity

data class SSZMediaBridgeJobIdRequest(
    val jobId: String,
    val compressAfterClose: Boolean
)
