package com.dalveren.library.dsmodeldownloader

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps the data-science model files in the app's model folder.
 *
 * The config JSON on the CDN (cdnUrl/config.json) is a tree keyed by salted names: model type,
 * model name, version, then variant, down to file entries, each an array [file name, MD5]. Its
 * "salt_lookup" object maps every salted key to its plain name. The endpoint JSON
 * (cdnUrl/endpoint.json) maps each region to the base URL its model files are served from.
 */
object ModelDownloader {
    var cdnUrl = ""
    lateinit var modelsDir: File
    lateinit var cacheDir: File
    var configLoadTimeoutMs = 10_000L
    var downloadTimeoutMs = 60_000L
    /** The longest wait for the next part of a file being downloaded. */
    var payloadIntervalTimeoutMs = 30_000L
    lateinit var networkConfig: NetworkConfig
    /** Set once the add-on's prefetch call has set the CDN and folders and started the config load. */
    var initialised = false

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var configJSON: JSONObject? = null
    private var endpointJSON: JSONObject? = null
    @get:JvmName("configJSONResponse")
    var configJSONResponse = ModelResult(DownloadStatus.initFailure, "Config JSON not loaded yet")
        private set
    @get:JvmName("configJSONTask")
    var configJSONTask: Job = Job().apply { complete() }
        private set
    private var endpointJSONTask: Job = Job().apply { complete() }

    /** Salted key to plain name, from the loaded config's "salt_lookup". */
    val saltLookup: Lazy<Map<String, String>> = lazy {
        val lookup = configJSON?.optJSONObject("salt_lookup")
        lookup?.keys()?.asSequence()?.associateWith { lookup.getString(it) } ?: emptyMap()
    }

    /**
     * Starts loading the config and the endpoint JSON; the tasks tell when each is done.
     */
    fun initializeConfigJson() {
        configJSONTask = scope.launch {
            configJSONResponse = try {
                configJSON = JSONObject(fetch("$cdnUrl/config.json", configLoadTimeoutMs))
                ModelResult(DownloadStatus.success, "Config JSON loaded")
            } catch (e: Exception) {
                ModelResult(DownloadStatus.configJSONFailure, "Config JSON could not be loaded: $e")
            }
        }
        endpointJSONTask = scope.launch {
            endpointJSON = try {
                JSONObject(fetch("$cdnUrl/endpoint.json", configLoadTimeoutMs))
            } catch (e: Exception) {
                null
            }
        }
    }

    fun getConfigJSONTask(): Job = configJSONTask

    fun getEndpointJSONTask(): Job = endpointJSONTask

    fun getConfigJSONResponse(): ModelResult = configJSONResponse

    fun getConfigJSON(): JSONObject? = configJSON

    fun getAppFolderPath(): File = modelsDir

    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun createKycFolder(folder: File): ModelResult =
        if (folder.isDirectory || folder.mkdirs()) {
            ModelResult(DownloadStatus.success, "KYC folder available")
        } else {
            ModelResult(DownloadStatus.kycCacheCreateFailure, "KYC folder could not be created: $folder")
        }

    /**
     * The part of the config under the given names, in order; it stops at the first null name, so
     * the part holds everything below the names given.
     */
    fun resolveSaltedJson(json: JSONObject?, vararg names: String?): ModelResult {
        var node = json ?: return ModelResult(DownloadStatus.configJSONFailure, "Config JSON not loaded")
        for (name in names) {
            if (name == null) break
            val key = saltLookup.value.entries.firstOrNull { it.value == name && node.has(it.key) }?.key
                ?: return ModelResult(DownloadStatus.configJSONParseFailure, "'$name' not found in config JSON")
            node = node.optJSONObject(key)
                ?: return ModelResult(DownloadStatus.configJSONParseFailure, "'$name' is not an object in config JSON")
        }
        return ModelResult(DownloadStatus.success, "Config JSON resolved", ResultData(truncatedJson = node))
    }

    /**
     * Adds the file name and MD5 of every file entry under json, depth first; hashes may be null
     * when only the names are wanted.
     */
    fun collectBaseChildValues(json: JSONObject, fileNames: MutableList<String>, hashes: MutableList<String>?): ModelResult {
        for (key in json.keys()) {
            when (val child = json.get(key)) {
                is JSONObject -> {
                    val result = collectBaseChildValues(child, fileNames, hashes)
                    if (result.state != DownloadStatus.success) return result
                }
                is JSONArray -> {
                    if (child.length() < 2) {
                        return ModelResult(DownloadStatus.configJSONParseFailure, "Entry '$key' is not [file name, MD5]")
                    }
                    fileNames.add(child.getString(0))
                    hashes?.add(child.getString(1))
                }
                else -> return ModelResult(DownloadStatus.configJSONParseFailure, "Entry '$key' is not [file name, MD5]")
            }
        }
        return ModelResult(DownloadStatus.success, "Collected ${fileNames.size} files")
    }

    fun md5Hash(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read > 0) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    fun cleanFile(fileName: String, folder: File): ModelResult {
        val file = File(folder, fileName)
        return when {
            !file.exists() -> ModelResult(DownloadStatus.cleanSuccessFileEmpty, "'$fileName' does not exist")
            file.deleteRecursively() -> ModelResult(DownloadStatus.cleanSuccess, "'$fileName' removed")
            else -> ModelResult(DownloadStatus.cleanFailure, "'$fileName' could not be removed")
        }
    }

    /**
     * Downloads the files the config lists under the names given (see resolveSaltedJson) from the
     * region's endpoint; files already there with the right MD5 are kept.
     */
    fun startDownload(modelType: String, modelName: String, version: String?, variantTag: String?, region: String): ModelResult =
        downloadFiles(region, modelType, modelName, version, variantTag)

    /**
     * Downloads every model of the app region (of one product line when given) for the version;
     * the variant names the endpoint the files come from, the app region's own by default.
     */
    fun downloadModels(appnameRegion: String, version: String?, productLine: String? = null, variant: String? = null): ModelResult =
        downloadFiles(variant ?: appnameRegion, appnameRegion, version, productLine)

    /** Downloads the files of one model type of a product line; the variant as in downloadModels. */
    fun downloadModel(appnameRegion: String, version: String?, productLine: String, modelType: String, variant: String?): ModelResult =
        downloadFiles(variant ?: appnameRegion, appnameRegion, version, productLine, modelType)

    private fun downloadFiles(region: String, vararg names: String?): ModelResult {
        if (configJSONResponse.state != DownloadStatus.success) return configJSONResponse
        val baseUrl = endpointJSON?.optString(region).orEmpty()
        if (baseUrl.isEmpty()) return ModelResult(DownloadStatus.downloadFailure, "No endpoint for region '$region'")
        val folder = createKycFolder(modelsDir)
        if (folder.state != DownloadStatus.success) return folder
        val resolved = resolveSaltedJson(configJSON, *names)
        val json = resolved.data.truncatedJson ?: return resolved
        val fileNames = mutableListOf<String>()
        val hashes = mutableListOf<String>()
        val collected = collectBaseChildValues(json, fileNames, hashes)
        if (collected.state != DownloadStatus.success) return collected
        for ((index, fileName) in fileNames.withIndex()) {
            val target = File(modelsDir, fileName)
            if (target.exists() && md5Hash(target) == hashes[index]) continue
            val temp = File(cacheDir, "$fileName.part")
            try {
                temp.parentFile?.mkdirs()
                download("$baseUrl/$fileName", temp)
            } catch (e: Exception) {
                temp.delete()
                return ModelResult(DownloadStatus.downloadFailure, "'$fileName' could not be downloaded: $e")
            }
            if (md5Hash(temp) != hashes[index]) {
                temp.delete()
                return ModelResult(DownloadStatus.checksumFailure, "'$fileName' failed MD5 check after download")
            }
            target.parentFile?.mkdirs()
            if (!temp.renameTo(target)) {
                temp.copyTo(target, overwrite = true)
                temp.delete()
            }
        }
        return ModelResult(DownloadStatus.success, "Model files downloaded: $fileNames")
    }

    fun downloadModelFiles(modelType: String, modelName: String, variantTag: String?, version: String?, region: String): ModelResult =
        startDownload(modelType, modelName, version, variantTag, region)

    private fun client(timeoutMs: Long): OkHttpClient =
        OkHttpClient.Builder().callTimeout(timeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(payloadIntervalTimeoutMs, TimeUnit.MILLISECONDS).build()

    private fun fetch(url: String, timeoutMs: Long): String =
        client(timeoutMs).newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code()} for $url")
            response.body()!!.string()
        }

    private fun download(url: String, target: File) {
        client(downloadTimeoutMs).newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code()} for $url")
            target.outputStream().use { response.body()!!.byteStream().copyTo(it) }
        }
    }
}
