/*
 * Runs a CleanModelsTask only after the config-fetch job has completed.
 */
package com.dalveren.library.dsmodeldownloader

suspend fun cleanModelsCoroutine(cleanTask: CleanModelsTask) : ModelResult {
    ModelDownloader.getConfigJSONTask().join()
    return cleanTask()
}
