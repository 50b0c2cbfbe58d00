package com.dalveren.luban.common.model

/**
 * A monitor's record as the reporters send it: as JSON to its report URL, or as a protobuf
 * message to the tracker.
 */
interface CommonDataModel {
    fun taskName(): String

    fun reportUrl(): String

    fun isHTTPData(): Boolean

    fun isPbData(): Boolean

    suspend fun getJsonData(): String?

    suspend fun mapToJsonData(): String?

    suspend fun getPbData(): Any?

    suspend fun mapToPbData(): Any?
}
