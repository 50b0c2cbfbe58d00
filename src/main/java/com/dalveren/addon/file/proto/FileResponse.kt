/*
 * Gson-mapped reply carrying a single text response under the JSON key "response".
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

data class FileResponse(@SerializedName("response") val response: String?) : ProtoBase()
