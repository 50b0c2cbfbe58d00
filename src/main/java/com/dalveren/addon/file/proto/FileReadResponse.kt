/*
 * Gson-mapped read result whose property response is sent under the JSON key "data".
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

data class FileReadResponse(@SerializedName("data") val response: String?) : ProtoBase()
