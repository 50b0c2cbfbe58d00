/*
 * One path, relative to the report's base path, paired with the size the storage provider gives
 * for it.
 */
package com.dalveren.app.util.device.storage

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SimpleFileSnapshot(@SerializedName("path") val path: String,
                              @SerializedName("size") val size: Long): Serializable
