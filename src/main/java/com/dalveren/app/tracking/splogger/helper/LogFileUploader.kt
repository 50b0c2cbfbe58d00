/*
 * Uploads a log file handed over as a file consumer, sending it as a multipart request along with
 * device, app, network and user details read from lazily resolved application components. consume
 * runs the request synchronously, so it blocks whichever thread calls it. It reports failure by
 * throwing when the HTTP call is unsuccessful, when the response body is missing, or when the
 * body's result code is anything other than 200 or 201.
 */
package com.dalveren.app.tracking.splogger.helper

import android.os.Build
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.network.http.api.LogUploadApi
import com.dalveren.app.network.http.data.UploadLogResponse
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.libdeviceinfo.DeviceInfoCollector
import com.dalveren.logger.uploader.LogUploader
import com.dalveren.splogger.handler.FileConsumer
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class LogFileUploader : LogUploader, FileConsumer {
    /**
     * Resolved from the application component on first use, so the application must be set up
     * before consume runs.
     */
    private val deviceStore: DeviceStore by lazy {
        ShopeeApplication.get().appComponent.deviceStore()
    }

    private val deviceInfo: DeviceInfoCollector by lazy {
        ShopeeApplication.get().appComponent.deviceInfoCollector()
    }

    private val uploadApi: LogUploadApi by lazy {
        ShopeeApplication.get().appComponent.logUploadApi()
    }

    override fun consume(file: File) {
        val build = deviceInfo.buildInfo()
        val networkInfo = deviceInfo.networkInfoProvider.networkInfo()
        val deviceId = deviceStore.deviceId
        // For example, a release value of "13" gives "Android 13".
        val os = "Android ${Build.VERSION.RELEASE}"
        val build_lang = DialogUtils.getLanguage()
        val build_version = DialogUtils.formattedAppVersion
        val model = build.model
        val brand = build.brand
        val networkName = networkInfo.networkType
        // Map the reported network type to the server's network type code
        val networkType = when {
            // Matching ignores case, so "wifi" gives NW_WIFI; any other reported type leaves the
            // field null.
            networkName.equals("2G", true) -> "NW_2G"
            networkName.equals("3G", true) -> "NW_3G"
            networkName.equals("4G", true) -> "NW_4G"
            networkName.equals("WIFI", true) -> "NW_WIFI"
            else -> null
        }

        // The whole file is sent as a plain-text part named "file" and keeps its own file name.
        val body = RequestBody.create(MediaType.parse("text/plain"), file)
        val filePart = MultipartBody.Part.createFormData("file", file.name, body)

        val uploadLogFile = uploadApi.uploadLog(
            "ES",
            filePart,
            0,
            build_lang,
            build_version,
            brand,
            deviceId,
            model,
            System.currentTimeMillis(),
            networkType,
            os,
            "ANDROID",
            ShopeeApplication.get().appComponent.userInfo().userId
        )
        val result = uploadLogFile.execute()
        val response: UploadLogResponse? = result.body()

        // An HTTP status outside 200–299 fails here, before the body's own result code is checked.
        if (!result.isSuccessful) {
            throw Exception("Failed while uploading log file")
        }
        // Only result codes 200 and 201 count as a successful upload
        if (response == null || !(response.resultCode == 200 || response.resultCode == 201)) {
            throw Exception("Internal server error: ${response?.message}")
        }
    }

}
