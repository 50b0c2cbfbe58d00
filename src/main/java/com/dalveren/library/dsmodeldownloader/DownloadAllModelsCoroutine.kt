/*
 * Waits for the config and endpoint jobs, then calls downloadModelFiles with its third and fourth
 * arguments null.
 */
package com.dalveren.library.dsmodeldownloader

suspend fun downloadAllModelsCoroutine(
    modelType: String, modelName: String, variant: String
) : ModelResult {
    ModelDownloader.getConfigJSONTask().join()
    ModelDownloader.getEndpointJSONTask().join()
    return ModelDownloader.downloadModelFiles(modelType, modelName, null, null, variant)
}
