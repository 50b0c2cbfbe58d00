/*
 * Adapts ApiRequest calls to the shared ModelDownloader object and turns each library ModelResult
 * into an ApiResponse that carries its status code and message. prefetchModel configures that
 * object (network config, directories, CDN URL and timeouts), starts loading the config JSON and
 * sets the initialised flag. Every other method except getModel returns an init-failure response
 * until that flag is set. The download, query, verify and update calls run library work directly
 * once the config JSON has loaded. Otherwise, if the network is up, they restart the config load
 * when it is not running and queue the work in an async job that first joins the config task. A
 * missing required request field gives code 300 without touching the downloader.
 */
package com.dalveren.addon.modeldownloader.impl

import android.content.Context
import com.dalveren.addon.modeldownloader.ModelDownloaderService
import com.dalveren.addon.modeldownloader.proto.ApiRequest
import com.dalveren.addon.modeldownloader.proto.ApiResponse
import com.dalveren.addon.modeldownloader.proto.ModelConfig
import com.dalveren.addon.modeldownloader.proto.ModelResponse
import com.dalveren.addon.modeldownloader.proto.ResponseData
import com.dalveren.library.dsmodeldownloader.CleanModelsTask
import com.dalveren.library.dsmodeldownloader.DownloadStatus
import com.dalveren.library.dsmodeldownloader.LoadModelFilesTask
import com.dalveren.library.dsmodeldownloader.LoadModelTypesTask
import com.dalveren.library.dsmodeldownloader.ModelDownloader
import com.dalveren.library.dsmodeldownloader.ModelResult
import com.dalveren.library.dsmodeldownloader.NetworkConfig
import com.dalveren.library.dsmodeldownloader.ResultData
import kotlinx.coroutines.async
import java.io.File

/**
 * Holds only the two fields below. All mutable state lives on the ModelDownloader object, so every
 * instance of this class reads and writes the same settings and tasks.
 */
class ModelDownloaderImpl : ModelDownloaderService {
  /**
   * This is a reference to the ModelDownloader object itself, so calls through downloader and
   * through ModelDownloader reach the same state.
   */
  @JvmField val downloader = ModelDownloader
  /**
   * One EmptyPayload instance is reused as the payload of every response that carries no data.
   */
  @JvmField val emptyPayload = EmptyPayload()

  /**
   * The call returns without waiting for any queued work. When the config JSON is not loaded yet,
   * the Deferred built below sits only in the ModelResult, and just its code and message reach the
   * ApiResponse.
   */
  override fun downloadModel(context: Context, request: ApiRequest): ApiResponse {
    return if (request.appnameRegion != null) {
      val appnameRegion = request.appnameRegion!!
      val variant = request.variant
      val version = request.version

      var modelResult: ModelResult

      // Only prefetchModel sets this flag in this class, so it must be called before any method
      // here that touches the downloader.
      if (!ModelDownloader.initialised) {
        modelResult = ModelResult(DownloadStatus.initFailure, "ModelDownloader not initialised yet. Please run 'initDownloader(...)' before accessing the APIs")
      } else {
        // The network is checked only when the config JSON has not loaded successfully. With a
        // loaded config, the download runs synchronously on the calling thread.
        if (ModelDownloader.configJSONResponse.state != DownloadStatus.success) {
          val isNetAvailable = downloader.isNetworkAvailable(context = context)

          if (!isNetAvailable) {
            modelResult = ModelResult(
              DownloadStatus.configJSONFailure,
              "Device has no internet connection or CDN server is down"
            )
          } else {
            // This avoids starting a second config load while one is running. A task that has
            // already finished, including one that failed, is not active, so its load is started
            // again.
            if (!ModelDownloader.configJSONTask.isActive)
              downloader.initializeConfigJson()

            // Runs once the config JSON request has finished
            val job = ModelDownloader.scope.async {
              // join waits for the config task to finish, whatever its outcome, then
              // downloadModels runs with whatever config state that left.
              ModelDownloader.configJSONTask.join()
              downloader.downloadModels(appnameRegion, version, variant = variant)
            }
            // The result reports success even though nothing has been downloaded yet; the status
            // only means the work was queued.
            modelResult = ModelResult(
              DownloadStatus.success,
              "Download attempt will be triggered after config JSON is loaded",
              ResultData(job = job)
            )
          }
        } else {
          modelResult = downloader.downloadModels(appnameRegion, version, variant = variant)
        }
      }

      ApiResponse(modelResult.state.code, emptyPayload, modelResult.message)
    } else {
      // Code 300 marks missing request parameters across all methods here.
      ApiResponse(300, emptyPayload, "appnameRegion value expected in request params but received null")
    }
  }

  /**
   * Follows the same flow as downloadModel, but the work is the single-model downloadModel call
   * keyed by productLine and modelType. All three of appnameRegion, productLine and modelType must
   * be non-null.
   */
  override fun queryModel(context: Context, request: ApiRequest): ApiResponse {
    return if (request.appnameRegion != null && request.productLine != null && request.modelType != null) {
      val appnameRegion = request.appnameRegion!!
      val version = request.version
      val productLine = request.productLine!!
      val modelType = request.modelType!!
      val variant = request.variant

      var modelResult: ModelResult

      if (!ModelDownloader.initialised) {
        modelResult = ModelResult(DownloadStatus.initFailure, "ModelDownloader not initialised yet. Please run 'initDownloader(...)' before accessing the APIs")
      } else {
        if (ModelDownloader.configJSONResponse.state != DownloadStatus.success) {
          val isNetAvailable = downloader.isNetworkAvailable(context = context)

          if (!isNetAvailable) {
            modelResult = ModelResult(
              DownloadStatus.configJSONFailure,
              "Device has no internet connection or CDN server is down"
            )
          } else {
            if (!ModelDownloader.configJSONTask.isActive)
              downloader.initializeConfigJson()

            // Runs once the config JSON request has finished
            val job = ModelDownloader.scope.async {
              ModelDownloader.configJSONTask.join()
              downloader.downloadModel(appnameRegion, version, productLine, modelType, variant)
            }
            modelResult = ModelResult(
              DownloadStatus.success,
              "Download attempt will be triggered after config JSON is loaded",
              ResultData(job = job)
            )
          }
        } else {
          modelResult = downloader.downloadModel(appnameRegion, version, productLine, modelType, variant)
        }
      }

      ApiResponse(modelResult.state.code, emptyPayload, modelResult.message)
    } else {
      ApiResponse(300, emptyPayload, "appnameRegion, productLine and modelType value expected in request params but received null in at least one param")
    }
  }

  /**
   * Does not consult the downloader or the request. It builds the string from the package name,
   * for example "com.example.app" gives "android__com.example.app", and returns it in the filepath
   * field.
   */
  override fun getModel(context: Context): ApiResponse {
    val appnameRegion = "android__${context.packageName}"
    return ApiResponse(200, ResponseData(filepath = appnameRegion), "AppnameRegion retrieved successfully")
  }

  /**
   * Runs LoadModelTypesTask synchronously and has no config JSON or network check, unlike the
   * download paths. version may be null; only appnameRegion and productLine are required.
   */
  override fun removeModel(request: ApiRequest): ApiResponse {
    return if (request.appnameRegion != null && request.productLine != null) {
      val appnameRegion = request.appnameRegion!!
      val productLine = request.productLine!!
      val version = request.version
      // The task is built before the init check but is invoked only when the downloader is
      // initialised.
      val loadModelTypesTask = LoadModelTypesTask(appnameRegion, version, productLine)
      var modelResult : ModelResult

      if (!ModelDownloader.initialised) {
        modelResult = ModelResult(DownloadStatus.initFailure, "ModelDownloader not initialised yet. Please run 'initDownloader(...)' before accessing the APIs")
      } else {
        modelResult = loadModelTypesTask()
      }

      // When the task returned a map, that map is forwarded in ResponseData. Otherwise, including
      // for the init-failure result, the shared empty payload is sent.
      if (modelResult.data.map != null) {
        ApiResponse(modelResult.state.code, ResponseData(map = modelResult.data.map), modelResult.message)
      } else {
        ApiResponse(modelResult.state.code, emptyPayload, modelResult.message)
      }
    } else {
      ApiResponse(300, emptyPayload, "appnameRegion and productLine value expected in request params but received null in at least one param")
    }
  }

  /**
   * Runs CleanModelsTask using the same config-wait flow as downloadModel. productLine and
   * modelType may be null here; only appnameRegion and removeAll are required.
   */
  override fun updateModel(context: Context, request: ApiRequest): ApiResponse {
    return if (request.appnameRegion != null && request.removeAll != null) {
      val removeAll = request.removeAll!!
      val appnameRegion = request.appnameRegion!!
      val productLine = request.productLine
      val modelType = request.modelType
      val version = request.version

      val cleanModelsTask = CleanModelsTask(appnameRegion, version, productLine, modelType, removeAll)
      var modelResult: ModelResult

      if (!ModelDownloader.initialised) {
        modelResult = ModelResult(DownloadStatus.initFailure, "ModelDownloader not initialised yet. Please run 'initDownloader(...)' before accessing the APIs")
      } else {
        if (ModelDownloader.configJSONResponse.state != DownloadStatus.success) {
          val isNetAvailable = downloader.isNetworkAvailable(context = context)

          if (!isNetAvailable) {
            modelResult = ModelResult(
              DownloadStatus.configJSONFailure,
              "Device has no internet connection or CDN server is down"
            )
          } else {
            if (!ModelDownloader.configJSONTask.isActive)
              downloader.initializeConfigJson()

            // Runs once the config JSON request has finished
            val job = ModelDownloader.scope.async {
              ModelDownloader.configJSONTask.join()
              // The clean task is invoked inside the job only after the config task has been
              // joined.
              cleanModelsTask()
            }
            modelResult = ModelResult(
              DownloadStatus.success,
              "Clean attempt will be triggered after config JSON is loaded",
              ResultData(job = job)
            )
          }
        } else {
          modelResult = cleanModelsTask()
        }
      }

      ApiResponse(modelResult.state.code, emptyPayload, modelResult.message)
    } else {
      ApiResponse(300, emptyPayload, "keepMode and appnameRegion value expected in request params but received null in at least one param")
    }
  }

  /**
   * Runs LoadModelFilesTask synchronously with no config JSON or network check, and returns the
   * model, license and config entries of its map.
   */
  override fun cancelModel(request: ApiRequest): ApiResponse {
    return if (request.appnameRegion != null && request.productLine != null && request.modelType != null) {
      val appnameRegion = request.appnameRegion!!
      val productLine = request.productLine!!
      val modelType = request.modelType!!
      val version = request.version

      val loadModelFilesTask = LoadModelFilesTask(appnameRegion, version, productLine, modelType)
      var modelResult: ModelResult

      if (!ModelDownloader.initialised) {
        modelResult = ModelResult(DownloadStatus.initFailure, "ModelDownloader not initialised yet. Please run 'initDownloader(...)' before accessing the APIs")
      } else {
        modelResult = loadModelFilesTask()
      }

      if (modelResult.data.map != null) {
        // Each entry is looked up by key, so a key missing from the map becomes null in
        // ModelConfig rather than failing the call.
        ApiResponse(modelResult.state.code, ModelResponse(ModelConfig(model = modelResult.data.map!!["model"], license = modelResult.data.map!!["license"], config = modelResult.data.map!!["config"])), modelResult.message)
      } else {
        ApiResponse(modelResult.state.code, emptyPayload, modelResult.message)
      }
    } else {
      ApiResponse(300, emptyPayload, "appnameRegion, productLine and modelType value expected in request params but received null in at least one param")
    }
  }

  /**
   * Every call overwrites the downloader's network config, directories and CDN URL, so a later
   * call replaces the settings of an earlier one.
   */
  override fun prefetchModel(context: Context, request: ApiRequest): ApiResponse {
    return if (request.cdnUrl != null) {
      var cdnUrl = request.cdnUrl!!
      val configLoadTimeoutMs = request.configLoadTimeoutMs
      val downloadTimeoutMs = request.downloadTimeoutMs
      val payloadIntervalTimeoutMs = request.payloadIntervalTimeoutMs

      ModelDownloader.networkConfig = NetworkConfig(context)
      // Model files are stored in the "kyc" subfolder of the app's private files directory, while
      // cacheDir points at the app cache.
      ModelDownloader.modelsDir = File(context.filesDir, "kyc")
      ModelDownloader.cacheDir = context.cacheDir

      // An empty URL falls back to the default CDN; a trailing slash is dropped
      if (cdnUrl == "") {
        cdnUrl = ModelDownloader.networkConfig.defaultCdnUrl
      } else if (cdnUrl.endsWith("/")) {
        // Only one trailing slash is removed, so a URL ending in "//" keeps one slash.
        cdnUrl = cdnUrl.substring(0, cdnUrl.length - 1)
      }
      ModelDownloader.cdnUrl = cdnUrl

      // A timeout left null in the request keeps the value already set on the downloader.
      if (configLoadTimeoutMs != null) {
        ModelDownloader.configLoadTimeoutMs = configLoadTimeoutMs
      }
      if (downloadTimeoutMs != null) {
        ModelDownloader.downloadTimeoutMs = downloadTimeoutMs
      }
      if (payloadIntervalTimeoutMs != null) {
        ModelDownloader.payloadIntervalTimeoutMs = payloadIntervalTimeoutMs
      }

      // The config load is started before the flag is set, so it is already under way when other
      // methods pass their init check. The load is not awaited here.
      ModelDownloader.initializeConfigJson()
      ModelDownloader.initialised = true

      // The 200 response only confirms configuration; it says nothing about whether the config
      // JSON will load.
      ApiResponse(200, emptyPayload, "ModelDownloader initialised successfully")
    } else {
      ApiResponse(300, emptyPayload, "cdnUrl value expected in request params but received null")
    }
  }

  /**
   * Same flow as downloadModel, but productLine is required and is passed on to downloadModels
   * along with the region, version and variant.
   */
  override fun verifyModel(context: Context, request: ApiRequest): ApiResponse {
    return if (request.appnameRegion != null && request.productLine != null) {
      val appnameRegion = request.appnameRegion!!
      val productLine = request.productLine!!
      val variant = request.variant
      val version = request.version

      var modelResult: ModelResult

      if (!ModelDownloader.initialised) {
        modelResult = ModelResult(DownloadStatus.initFailure, "ModelDownloader not initialised yet. Please run 'initDownloader(...)' before accessing the APIs")
      } else {
        if (ModelDownloader.configJSONResponse.state != DownloadStatus.success) {
          val isNetAvailable = downloader.isNetworkAvailable(context = context)

          if (!isNetAvailable) {
            modelResult = ModelResult(
              DownloadStatus.configJSONFailure,
              "Device has no internet connection or CDN server is down"
            )
          } else {
            if (!ModelDownloader.configJSONTask.isActive)
              downloader.initializeConfigJson()

            // Runs once the config JSON request has finished
            val job = ModelDownloader.scope.async {
              ModelDownloader.configJSONTask.join()
              downloader.downloadModels(appnameRegion, version, productLine, variant = variant)
            }
            modelResult = ModelResult(
              DownloadStatus.success,
              "Download attempt will be triggered after config JSON is loaded",
              ResultData(job = job)
            )
          }
        } else {
          modelResult = downloader.downloadModels(
            appnameRegion,
            version,
            productLine,
            variant = variant
          )
        }
      }

      ApiResponse(modelResult.state.code, emptyPayload, modelResult.message)
    } else {
      ApiResponse(300, emptyPayload, "appnameRegion and productLine value expected in request params but received null in at least one param")
    }
  }
}
