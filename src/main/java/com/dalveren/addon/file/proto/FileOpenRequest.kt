/*
 * Gson-mapped open request carrying the file name and access mode, both nullable.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName

data class FileOpenRequest(@SerializedName("fileName") val fileName: String?, @SerializedName("accessMode") val accessMode: Int?)
