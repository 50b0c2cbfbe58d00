/*
 * Verifies that every file listed in the config entry for one model type, name, version and
 * variant is in the app folder with a matching MD5 hash, without downloading anything. Invoking
 * the object reads the already fetched config response, makes sure the folder exists, resolves the
 * model's entry, collects parallel file-name and hash lists, then checks each file. If any step
 * fails, that step's result is returned unchanged. Otherwise the result is success when nothing is
 * missing, or checkSuccessDownloadNeeded with the missing names and their expected hashes.
 * checkDownloadedCoroutine joins the config task before invoking this, so the response read here
 * is final.
 */
package com.dalveren.library.dsmodeldownloader

import java.io.File

class CheckDownloadedModels (
    internal val modelType: String,
    internal val modelName: String,
    internal val version: String,
    internal val variant: String
    )
    : () -> ModelResult {
    override fun invoke(): ModelResult {
        val checkSuccess = DownloadStatus.success
        // Becomes true once any file is absent or fails its hash check, and that selects the
        // download-needed result below.
        var noMissingFiles = false

        val fileNameList = mutableListOf<String>()
        val hashesList = mutableListOf<String>()
        val missingHashesList = mutableListOf<String>()
        val missingFilest = mutableListOf<String>()

        // case when update check fails
        if (ModelDownloader.getConfigJSONResponse().state != checkSuccess) {
            return ModelDownloader.getConfigJSONResponse()
        }

        // make sure that the KYC folder exists
        val checkKYCFolder = ModelDownloader.createKycFolder(ModelDownloader.getAppFolderPath())

        if (checkKYCFolder.state != checkSuccess) {
            return checkKYCFolder
        }

        val parseJSONResult = ModelDownloader.resolveSaltedJson(ModelDownloader.getConfigJSON(), modelType, modelName, version, variant)

        if (parseJSONResult.state != checkSuccess) {
            return parseJSONResult
        }

        val parsedJSON = parseJSONResult.data?.truncatedJson

        if (parsedJSON != null) {
            val collectBaseChildValuesResult = ModelDownloader.collectBaseChildValues(parsedJSON, fileNameList, hashesList)

            if (collectBaseChildValuesResult.state != checkSuccess) {
                return collectBaseChildValuesResult
            }
                // hashesList[index] pairs each name with its hash, so collectBaseChildValues must
                // fill both lists in the same order. Example: names [a, b] and hashes [h1, h2],
                // with b absent, give missingFiles [b] and missingHashes [h2].
                for ((index, i) in fileNameList.withIndex()) {
                    // check if the file exists in the directory
                    val kycDirectory = ModelDownloader.getAppFolderPath()
                    val modelFile = File(kycDirectory, i)
                    val fileNameHash = hashesList[index]
                    if (!modelFile.exists()) {
                        noMissingFiles = true
                        missingFilest.add(i)
                        missingHashesList.add(fileNameHash)
                        continue
                    } else {
                        // if the file exists, verify hash
                        if (ModelDownloader.md5Hash(modelFile!!) != fileNameHash) {
                            noMissingFiles = true
                            missingFilest.add(i)
                            missingHashesList.add(fileNameHash)
                            continue
                        }
                    }
                }
                return if (!noMissingFiles) {
                    // Everything downloaded
                    ModelResult(checkSuccess, "All files downloaded and available in KYC folder")
                } else {
                    // Some files not downloaded
                    val data = ResultData(missingFiles = missingFilest, missingHashes = missingHashesList)
                    ModelResult(DownloadStatus.checkSuccessDownloadNeeded,"Missing files: $missingFilest", data)
                }

        } else {
            return ModelResult(DownloadStatus.failure, "parsedJSON is null")
        }
    }
}
