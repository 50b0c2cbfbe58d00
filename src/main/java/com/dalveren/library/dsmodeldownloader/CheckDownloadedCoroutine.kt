package com.dalveren.library.dsmodeldownloader

/**
 * The check reads the config response, so it waits for that task first.
 */
suspend fun checkDownloadedCoroutine(checkTask: CheckDownloadedModels) : ModelResult {
    // Wait for the configJSON task to finish before proceeding
    ModelDownloader.getConfigJSONTask().join()
    return checkTask()
}
