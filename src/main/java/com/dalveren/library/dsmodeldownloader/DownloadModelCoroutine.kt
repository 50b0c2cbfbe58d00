/*
 * Waits for the config and endpoint fetch jobs to finish, then starts the download for one model,
 * version, variant and region.
 */
package com.dalveren.library.dsmodeldownloader

suspend fun downloadModelCoroutine(
    modelType: String, modelName: String, version: String?, variantTag: String?, region: String
) : ModelResult {
    ModelDownloader.getConfigJSONTask().join()
    ModelDownloader.getEndpointJSONTask().join()
    return ModelDownloader.startDownload(modelType, modelName, version, variantTag, region)
}
