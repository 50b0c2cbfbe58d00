/*
 * Holds the download root folder, file provider authority and HTTP client passed to share targets;
 * Java callers may omit the client.
 */
package com.dalveren.sharing

import okhttp3.OkHttpClient

data class FileDownloadConfig @JvmOverloads constructor(
  val fileDownloadRootFolder: String,
  val fileProviderAuthority: String,
  val okHttpClient: OkHttpClient = OkHttpClient()
)
