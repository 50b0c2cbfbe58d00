/*
 * Waits for the config and endpoint jobs, then passes the product line, name, variant tag and
 * useCase to downloadModelFiles.
 */
package com.dalveren.library.dsmodeldownloader

suspend fun downloadProductLineModelsCoroutine(
    productLine: String, modelName: String, variantTag: String?, useCase: String
) : ModelResult {
    ModelDownloader.getConfigJSONTask().join()
    ModelDownloader.getEndpointJSONTask().join()
    return ModelDownloader.downloadModelFiles(productLine, modelName, variantTag, null, useCase)
}
