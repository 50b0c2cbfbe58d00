/*
 * Builds a map of file paths for every region and variant of one model type, name and version,
 * checking that each file exists and matches its MD5 hash. The resolved entry is two levels deep:
 * salted region keys over salted variant keys, with each leaf being [fileName, md5Hash]. Both key
 * levels are translated through saltLookup. Each path is keyed by the region name joined with the
 * title-cased variant name plus a Path suffix. The first unknown key, absent file or hash mismatch
 * ends the load with no partial map.
 */
package com.dalveren.library.dsmodeldownloader

import java.io.File
import java.util.Locale

class LoadModelTypesTask (
    private val modelType: String,
    private val modelName: String?,
    private val version: String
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
        // Variant is passed as null; the loops below then walk every variant key found under each
        // region.
        val parseJSONResult = ModelDownloader.resolveSaltedJson(ModelDownloader.getConfigJSON(), modelType, modelName, version, null)

        if (parseJSONResult.state != loadSuccess) {
            return parseJSONResult
        }

        val parsedJSON = parseJSONResult.data?.truncatedJson

        if (parsedJSON != null) {
            try {
                val regions = parsedJSON.keys()
                while (regions.hasNext()) {
                    val region = regions.next()
                    // getJSONObject runs before the saltLookup check. A region whose value is not
                    // an object therefore throws and reaches the catch, not the unexpected-key
                    // message.
                    val flavorJson = parsedJSON.getJSONObject(region)
                    val regionName = ModelDownloader.saltLookup.value[region] ?: return ModelResult(failure, "key '$region' is an unexpected value, JSON might be corrupt")

                    val variants = flavorJson.keys()
                    while (variants.hasNext()) {
                        val variant = variants.next()
                        val variantName = ModelDownloader.saltLookup.value[variant] ?: return ModelResult(failure, "key '$variant' is an unexpected value, JSON might be corrupt")
                        val childObj = flavorJson.getJSONArray(variant)
                        // childObj == [childFileName, childObjHash]
                        val childFileName = childObj[0] as String
                        val childObjHash = childObj[1] as String
                        val kycDirectory = ModelDownloader.getAppFolderPath()
                        // check if the file exists in the directory
                        val modelFile = File(kycDirectory, childFileName)
                        if (!modelFile.exists()) {
                            return ModelResult(failure, "File with '$variantName': '$childFileName' does not exist in app directory")
                        }
                        // Check hash
                        val modelHash = ModelDownloader.md5Hash(modelFile!!)
                        if (modelHash != childObjHash) {
                            return ModelResult(DownloadStatus.checksumFailure, "File with '$variantName': '$childFileName' failed MD5 check, file might be corrupted.")
                        }
                        // Title-casing uses the root locale, so the key does not depend on the
                        // device locale.
                        val locale = Locale.ROOT
                        // Example: region name eu and variant name small give euSmall, stored as
                        // euSmallPath. A variant name that is already capitalized or empty is left
                        // as it is. If two pairs yield the same key, only the later path is kept.
                        val varName = regionName + variantName.replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }

                        // with path
                        filePathDict[varName + "Path"] =  modelFile.path
                    }
                }
            } catch (e: Exception) {
                val statusData = ModelResult(failure, "Unknown error while parsing JSON to form filePathDict. Error - $e")
                return statusData
            }

        } else {
            return ModelResult(DownloadStatus.failure, "parsed JSON is null")
        }
        // The result carries a HashMap copy of the collected paths.
        val resultData = ResultData(filePathDict = HashMap(filePathDict))
        return ModelResult(loadSuccess, "Model files loaded", resultData)
    }
}
