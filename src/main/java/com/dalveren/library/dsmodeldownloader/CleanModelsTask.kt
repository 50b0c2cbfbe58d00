/*
 * Deletes model files from the app folder, based on the config entry resolved for a model type and
 * an optional name, version and variant. It first makes the same config, folder and lookup checks
 * as the other tasks and collects the entry's file names. It then removes exactly those files or,
 * with removeAll, removes every file in the folder that the entry does not list. Deletion stops at
 * the first cleanFailure and reports the files already removed. A run that removes nothing still
 * returns success.
 */
package com.dalveren.library.dsmodeldownloader

class CleanModelsTask (
    internal val modelType: String,
    internal val modelName: String?,
    internal val version: String?,
    internal val variant: String?,
    internal val removeAll: Boolean
) : () -> ModelResult {
    override fun invoke(): ModelResult {
        val cleanSuccess = DownloadStatus.cleanSuccess
        val cleanFailure = DownloadStatus.cleanFailure
        val failure = DownloadStatus.failure
        val success = DownloadStatus.success
        val removedFiles = mutableListOf<String>()

        var cleanFileResult: ModelResult

        val fileNameList = mutableListOf<String>()
        // case when update check fails
        if (ModelDownloader.getConfigJSONResponse().state != success) {
            return ModelDownloader.getConfigJSONResponse()
        }

        // make sure that the KYC folder exists
        val checkKYCFolder = ModelDownloader.createKycFolder(ModelDownloader.getAppFolderPath())
        if (checkKYCFolder.state != success) {
            return checkKYCFolder
        }

        val parseJSONResult = ModelDownloader.resolveSaltedJson(ModelDownloader.getConfigJSON(), modelType, modelName, version, variant)

        if (parseJSONResult.state != success) {
            return parseJSONResult
        }

        val parsedJSON = parseJSONResult.data?.truncatedJson

        if (parsedJSON != null) {
            // Null is passed for the hash list, so only file names are collected here.
            val collectBaseChildResult = ModelDownloader.collectBaseChildValues(parsedJSON, fileNameList, null)
            if (collectBaseChildResult.state != success) {
                return collectBaseChildResult
            }
            // removeAll inverts the selection: listed files are kept and everything else in the
            // folder is deleted. For example, an entry listing [a, b] with folder contents [a, b,
            // c] removes only c.
            if (removeAll) {
                // Get list of files in app directory
                val listOfFilesInAppDir = ModelDownloader.getAppFolderPath().list()
                // if the directory listing is unavailable, return cleanSuccessFileEmpty
                if (listOfFilesInAppDir == null) {
                    // File.list() gives null, not an empty array, when the folder cannot be
                    // listed; that case returns without deleting anything. An empty array instead
                    // falls through to the no-files-removed success.
                    return ModelResult(DownloadStatus.cleanSuccessFileEmpty, "App storage directory is already empty")
                }

                for (appDirFileName in listOfFilesInAppDir) {
                    // if a file is not found in the config JSON...
                    if (!fileNameList.contains(appDirFileName)) {
                        // remove it!
                        cleanFileResult = ModelDownloader.cleanFile(appDirFileName, ModelDownloader.getAppFolderPath())
                        // Only cleanSuccess counts as removed; any other non-failure state from
                        // cleanFile is skipped without being listed.
                        if (cleanFileResult.state == cleanFailure) {
                            // if there is an error in removing, stop immediately
                            return ModelResult(cleanFailure, "${cleanFileResult.message}, however, the following files were successfully removed: $removedFiles")
                        } else if (cleanFileResult.state == cleanSuccess){
                            // add to list of removed files
                            removedFiles.add(appDirFileName)
                        }
                    }
                }
            } else {
                for (fileName in fileNameList) {
                    // remove each file mentioned in the fileNameList
                    cleanFileResult = ModelDownloader.cleanFile(fileName, ModelDownloader.getAppFolderPath())
                    if (cleanFileResult.state == cleanFailure) {
                        // if there is an error in removing, stop immediately
                        return ModelResult(cleanFailure, "${cleanFileResult.message}, however, the following files were successfully removed: $removedFiles")
                    } else if (cleanFileResult.state == cleanSuccess){
                        // add to list of removed files
                        removedFiles.add(fileName)
                    }
                }

            }

            // Both outcomes use the plain success state; only the message tells whether anything
            // was deleted.
            return if (removedFiles.size == 0) {
                ModelResult(success, "Clean success. No files were removed as the target files do not exist in the app storage directory")
            } else {
                ModelResult(success, "Clean success. The following files were successfully removed: $removedFiles")
            }
        } else {
            return ModelResult(failure, "parsed JSON is null")
        }
    }
}
