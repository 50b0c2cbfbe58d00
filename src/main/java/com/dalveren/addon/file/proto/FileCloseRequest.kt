/*
 * Gson-mapped close request naming the handle to close; id may be null.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName

data class FileCloseRequest(
    @SerializedName("id")
    val id: String?
)
