/*
 * Builds a map from each file's role name to its path on disk for one resolved model entry, after
 * checking that every file exists and matches its MD5 hash. It repeats the config, folder and
 * lookup checks of the other tasks, then walks the entry's salted keys and translates each one
 * through saltLookup. Any unknown key, absent file or hash mismatch ends the load with that single
 * error and no partial map.
 */
package com.dalveren.library.dsmodeldownloader

import java.io.File

class LoadModelFilesTask (
    private val modelType: String,
    private val modelName: String?,
    private val version: String,
    private val variant: String
) : () -> ModelResult {
    override fun invoke(): ModelResult {
        val loadSuccess = DownloadStatus.success
        val failure = DownloadStatus.loadFailure

        val filePathDict = mutableMapOf<String, String>()

        // case when update check fails
        if (ModelDownloader.getConfigJSONResponse().state != loadSuccess) {
            return ModelDownloader.getConfigJSONResponse()
        }

        // make sure that the KYC folder exists
        val checkKYCFolder = ModelDownloader.createKycFolder(ModelDownloader.getAppFolderPath())
        if (checkKYCFolder.state != loadSuccess) {
            return checkKYCFolder
        }
        val parseJSONResult = ModelDownloader.resolveSaltedJson(ModelDownloader.getConfigJSON(), modelType, modelName, version, variant)

        if (parseJSONResult.state != loadSuccess) {
            return parseJSONResult
        }

        val parsedJSON = parseJSONResult.data?.truncatedJson

        if (parsedJSON != null) {
            try {
                val salt = parsedJSON.keys()
                while (salt.hasNext()) {
                    val key = salt.next()
                    // An unmapped key returns loadFailure directly. The catch below handles only
                    // thrown errors, such as a value that is not an array or an element that is
                    // not a string.
                    val name = ModelDownloader.saltLookup.value[key] ?: return ModelResult(failure, "key '$key' is an unexpected value, JSON might be corrupt")
                    val childObj = parsedJSON.getJSONArray(key)
                    // Each value is expected to be [fileName, md5Hash]; if it is not, the casts or
                    // index lookups throw and control lands in the catch.
                    val childFileName = childObj[0] as String
                    val childObjHash = childObj[1] as String
                    val kycDirectory = ModelDownloader.getAppFolderPath()
                    // check if the file exists in the directory
                    val modelFile = File(kycDirectory, childFileName)
                    if (!modelFile.exists()) {
                        return ModelResult(failure, "File with '$name': '$childFileName' does not exist in app directory")
                    }
                    // Check hash
                    val modelHash = ModelDownloader.md5Hash(modelFile!!)
                    if (modelHash != childObjHash) {
                        return ModelResult(DownloadStatus.checksumFailure, "File with '$name': '$childFileName' failed MD5 check, file might be corrupted.")
                    }
                    filePathDict[name] =  modelFile.path
                }
            } catch (e: Exception) {
                val statusData = ModelResult(failure, "Unknown error while parsing JSON to form filePathDict. Error - $e")
                return statusData
            }

        } else {
            return ModelResult(DownloadStatus.failure, "parsed JSON is null")
        }
        // The result holds a HashMap copy of the collected paths, keyed by the names from
        // saltLookup.
        val resultData = ResultData(filePathDict = HashMap(filePathDict))
        return ModelResult(loadSuccess, "Model files loaded", resultData)
    }
}
