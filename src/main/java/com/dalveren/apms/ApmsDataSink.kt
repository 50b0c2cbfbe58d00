package com.dalveren.apms

/**
 * Takes encoded APM records for upload.
 */
interface ApmsDataSink {
    fun upload(data: ByteArray)
}
