/*
 * Gson-mapped open result carrying the new handle id and the file's absolute path.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

data class FileOpenResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("path") val path: String?
) : ProtoBase()
