package com.dalveren.library.dsmodeldownloader

import org.json.JSONObject

/**
 * The outcome of a model downloader step: its status, a message for the caller and, for some
 * steps, data.
 */
data class ModelResult(
    val state: DownloadStatus,
    val message: String,
    val data: ResultData? = null
)

/**
 * The data a step hands back: the files a check found missing (names and their MD5s), the paths
 * of loaded model files by name, or the part of the config JSON a lookup resolved.
 */
data class ResultData(
    val missingFiles: List<String>? = null,
    val missingHashes: List<String>? = null,
    val filePathDict: HashMap<String, String>? = null,
    val truncatedJson: JSONObject? = null
)
