/*
 * Gson-mapped write request pairing a handle id with the text to write.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName

data class FileWriteRequest(
    @SerializedName("id")
    val id: String?,
    @SerializedName("data")
    val data: String?
)
