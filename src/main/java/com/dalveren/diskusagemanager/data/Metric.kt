package com.dalveren.diskusagemanager.data

import com.google.gson.annotations.SerializedName

/**
 * Metric model.
 *
 * @property directory Directory path measured.
 * @property folderInfo Measurement info.
 * @property reason Reason for which cleanup logic is executed for a particular directory
 */
class Metric(
    @SerializedName("directory") val directory: String,
    @SerializedName("folderInfo") val folderInfo: FolderInfo,
    @SerializedName("cleanup_reason") val reason: String,
) {
  /**
   * Two metrics are equal if [directory] is equal.
   */
  override fun equals(other: Any?): Boolean {
    // Equality uses only directory. folderInfo and reason are ignored.
    if (other !is Metric) return false
    return this.directory == other.directory
  }

  /**
   * Kept consistent with equals, so a hash set holds at most one Metric per directory.
   */
  override fun hashCode(): Int {
    return directory.hashCode()
  }

  override fun toString(): String {
    return "Metric(directory=$directory, folderInfo=$folderInfo, reason=$reason)"
  }
}
