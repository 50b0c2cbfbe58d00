package com.dalveren.library.dsmodeldownloader

import kotlinx.coroutines.Deferred
import org.json.JSONObject

/**
 * The outcome of a model downloader step: its status, a message for the caller and, for some
 * steps, data.
 */
data class ModelResult(
    val state: DownloadStatus,
    val message: String,
    val data: ResultData = ResultData()
)

/**
 * The data a step hands back: the files a check found missing (names and their MD5s), the paths
 * of loaded model files by name (also read as map), the part of the config JSON a lookup
 * resolved, or the job of a step that runs once the config JSON has loaded.
 */
data class ResultData(
    val missingFiles: List<String>? = null,
    val missingHashes: List<String>? = null,
    val filePathDict: HashMap<String, String>? = null,
    val truncatedJson: JSONObject? = null,
    val map: Map<String, String>? = filePathDict,
    val job: Deferred<ModelResult>? = null
)
