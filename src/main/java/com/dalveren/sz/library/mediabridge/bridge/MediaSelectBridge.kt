/*
 * Opens the media SDK's selection and camera flow for a bridge request. handleRequest casts the
 * request to MediaSelectRequest and initialises the support library. It then builds a global
 * config from fixed defaults and overwrites chosen fields with the request's values. Next it
 * creates a media job, registers a MediaJobCallback built with this bridge for that job id, and
 * opens the media UI for the same id. The companion object holds state that all instances of the
 * bridge share.
 */
package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaSelectRequest
import com.dalveren.sz.library.mediabridge.media.MediaSelectManager
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig
import com.dalveren.sz.mediasdk.config.SSZMediaEditConfig
import com.dalveren.sz.mediasdk.config.SSZMediaExportConfig
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import java.util.HashMap
import java.util.HashSet

internal class MediaSelectBridge(mContext: Activity) :
    BaseProcessor<Any>(mContext, MediaSelectRequest::class.java) {

    companion object {
        val uploadTimes = HashMap<String, Long>()
        /**
         * MediaStartUploadBridge reads completedIds. An id in this set is answered at once with
         * actionResult 1, and its upload token is stored.
         */
        val completedIds = HashSet<String>()
        /**
         * A var in the companion object, so every bridge instance uses one manager, and assigning
         * it replaces the manager for all of them.
         */
        var mediaManager = MediaSelectManager()
    }

    override fun getModuleName(): String {
        return "mediaSelect"
    }


    override fun handleRequest(request: Any) {

        val request = request as MediaSelectRequest
        // The library is initialised on every request, before any config or job is created.
        MediaSDKSupportLibrary.initWith(context)
        val configBuilder = SSZMediaGlobalConfig.Builder()

        val generalConfig = SSZMediaGeneralConfig()
        // This default is replaced by request.source once the config is built.
        generalConfig.integrationType = 0
        configBuilder.setGeneralConfig(generalConfig)

        // 相机配置
        val cameraConfig = SSZMediaCameraConfig()
        // cameraType is overwritten after build. videoMode and cameraSelectedMode keep these
        // values.
        cameraConfig.cameraType = 3
        cameraConfig.videoMode = 0
        cameraConfig.cameraSelectedMode = 0
        cameraConfig.minDuration = 1
        cameraConfig.maxDuration = 180
        configBuilder.setCameraConfig(cameraConfig)

        // 相册配置
        val albumConfig = SSZMediaAlbumConfig()
        // After build, the request's values overwrite each album field set here.
        albumConfig.mediaType = 3
        albumConfig.maxCount = 9
        albumConfig.minDuration = 1
        albumConfig.maxDuration = 180
        albumConfig.videoMaxSize = 30 // 视频文件大小
        configBuilder.setAlbumConfig(albumConfig)

        // 编辑配置
        val editConfig = SSZMediaEditConfig()
        // The request has no edit fields, so this menu setting is always the one used.
        editConfig.videoMenus = intArrayOf(1)
        configBuilder.setEditConfig(editConfig)

        // 导出配置
        val exportConfig = SSZMediaExportConfig()
        // The export settings come only from these constants.
        exportConfig.pictureMaxWidth = 1080
        exportConfig.pictureQuality = 80
        exportConfig.videoMaxWidth = 640
        exportConfig.videoFPS = 24
        exportConfig.videoBitrate = 1500
        exportConfig.videoBiz = 103
        configBuilder.setExportConfig(exportConfig)
        // The fields below are written into the built config's sub-configs, so they take
        // precedence over the builder defaults above.
        val globalConfig = configBuilder.build()

        // 解析module传递过来的config
        globalConfig.generalConfig.integrationType = request.source
        globalConfig.generalConfig.businessId = request.bizIdForMediaSDK
        // For example, a bizIdForMediaSDK of "abc" gives the folder name "media_select_addon_abc".
        globalConfig.generalConfig.mediaFolderName =
            "media_select_addon_${request.bizIdForMediaSDK}"
        globalConfig.albumConfig.mediaType = request.mediaType
        globalConfig.albumConfig.maxCount = request.maxSelectCount
        globalConfig.albumConfig.minDuration = request.videoMiniDuration
        globalConfig.albumConfig.maxDuration = request.videoMaxDuration
        globalConfig.albumConfig.videoMaxSize = request.videoMaxSize

        // A mediaType of 0 gives camera type 3. Any other value is copied through unchanged; for
        // example, mediaType 1 gives cameraType 1.
        if (request.mediaType == 0) {
            globalConfig.cameraConfig.cameraType = 3
        } else {
            globalConfig.cameraConfig.cameraType = request.mediaType
        }
        // The camera uses the same duration limits as the album.
        globalConfig.cameraConfig.minDuration = request.videoMiniDuration
        globalConfig.cameraConfig.maxDuration = request.videoMaxDuration

        // The returned id links the observer to the opened UI. The observer is registered before
        // the UI is opened for that id.
        val id = SSZMediaManager.instance.createMediaJob(globalConfig)

        // handleRequest sends no response itself; the callback receives this bridge.
        val callback = MediaSelectManager.MediaJobCallback(this)
        SSZMediaManager.instance.registerObserver(id, callback)
        SSZMediaManager.instance.openMediaWithJobId(activity, id)
    }
}
