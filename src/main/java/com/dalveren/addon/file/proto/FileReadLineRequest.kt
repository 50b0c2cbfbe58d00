/*
 * Gson-mapped request naming the handle whose next line should be read.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName

data class FileReadLineRequest(
    @SerializedName("id")
    val id: String?
)
