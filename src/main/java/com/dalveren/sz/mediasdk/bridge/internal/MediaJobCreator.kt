/*
 * Creates a media job from a configuration sent over the bridge, then cleans that configuration in
 * place and reports the job id back to the caller. createMediaSDKJob registers the job first. It
 * then walks the general and camera sections, replacing out-of-range values with the first entry
 * of the matching MediaBridgeConfig list or with a default. An unknown video mode or camera facing
 * marks the request invalid. Only a valid request goes on to have its album, edit, export, music
 * and magic sections filtered or overwritten. The result goes to an optional bridge module, an
 * optional React promise, or both.
 */
package com.dalveren.sz.mediasdk.bridge.internal

import com.facebook.react.bridge.Promise
import com.google.gson.JsonObject
import com.dalveren.navigator.JsonHolder
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeConfig
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeResponse
import com.dalveren.sz.mediasdk.bridge.utils.MediaBridgeConfig
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig
import com.dalveren.sz.mediasdk.config.SSZMediaEditConfig
import com.dalveren.sz.mediasdk.config.SSZMediaExportConfig
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig
import com.dalveren.sz.mediasdk.config.SSZMediaMagicConfig
import com.dalveren.sz.mediasdk.config.SSZMediaMusicConfig
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2 as Logger

/**
 * Holds no state, so each call works only on the configuration passed in.
 */
internal object MediaJobCreator {

    /**
     * Either callback may be null, and the response goes to each one that is given; a call with
     * both null only creates and filters the job.
     */
    fun createMediaSDKJob(
        config: SSZMediaBridgeConfig?,
        bridgeModule: ActivityBridgeModule<*>? = null,
        promise: Promise? = null
    ) {
        // A null config and a config whose jobConfig is null both fall through to the failure
        // branch at the end.
        if (config?.jobConfig != null) {
            val data = JsonObject()
            // The job is registered before any filtering, so the returned id is put into data and
            // reaches the caller even when validation later fails.
            val bridgeJobId = SSZMediaManager.instance.createMediaJob(config.jobConfig)
            data.addProperty("jobId", bridgeJobId)

            // Only an unknown videoMode or cameraFacing clears this flag; every other bad field is
            // repaired rather than rejected.
            var validConfig = true

            // Filter config and populate invalid field to default
            val generalConfig: SSZMediaGeneralConfig = config.jobConfig.generalConfig

            // Most list checks below follow the same pattern: log the rejected value, then fall
            // back to the first entry of the list.
            if (!MediaBridgeConfig.defaultModesArray.contains(generalConfig.integrationType)) {
                Logger.i("SSZMediaSdkBridgeConfigFliter", "GeneralConfig integrationType: ${generalConfig.integrationType}")
                generalConfig.integrationType = MediaBridgeConfig.defaultModesArray.first()
            }
            // Overwritten every time, whatever the caller sent.
            generalConfig.itemDetectType = 0
            if (!MediaBridgeConfig.modeOrderAArray.contains(generalConfig.trackType)) {
                Logger.i("SSZMediaSdkBridgeConfigFliter", "GeneralConfig trackType: ${generalConfig.trackType}")
                generalConfig.trackType = MediaBridgeConfig.modeOrderAArray.first()
            }

            val cameraConfig: SSZMediaCameraConfig = config.jobConfig.cameraConfig
            if (!MediaBridgeConfig.modeOrderBArray.contains(cameraConfig.cameraType)) {
                Logger.i("SSZMediaSdkBridgeConfigFliter", "CameraConfig cameraType: ${cameraConfig.cameraType}")

                // Before the general fallback, 5 is mapped to 1 and 6 to 2; the mapped value is
                // not checked against modeOrderBArray again.
                cameraConfig.cameraType = when (cameraConfig.cameraType) {
                    5 -> {
                        1
                    }
                    6 -> {
                        2
                    }
                    else -> {
                        MediaBridgeConfig.modeOrderBArray.first()
                    }
                }
            }

            if (!MediaBridgeConfig.speedOptionsArray.contains(cameraConfig.cameraSelectedMode)) {
                Logger.i("SSZMediaSdkBridgeConfigFliter", "CameraConfig cameraSelectedMode: ${cameraConfig.cameraSelectedMode}")
                cameraConfig.cameraSelectedMode = MediaBridgeConfig.speedOptionsArray.first()
            }

            // Unlike the fields above, these two are not repaired; they only mark the request
            // invalid, which skips the album-to-magic filtering and gives a -1 response.
            if (!MediaBridgeConfig.videoModesArray.contains(cameraConfig.videoMode)) {
                Logger.i("SSZMediaSdkBridgeConfigFliter", "CameraConfig videoMode: ${cameraConfig.videoMode}")
                validConfig = false
            }

            if (!MediaBridgeConfig.cameraFacingsArray.contains(cameraConfig.cameraFacing)) {
                Logger.i("SSZMediaSdkBridgeConfigFliter", "CameraConfig cameraFacing: ${cameraConfig.cameraFacing}")
                validConfig = false
            }

            // The pair check runs before the range checks so that both bounds are reset together.
            // For example, min 10 and max 5 gives 5 <= 10, so both take the defaults; equal values
            // are reset too. Each bound is then range-checked on its own.
            if (cameraConfig.maxDuration <= cameraConfig.minDuration) {
                Logger.i("SSZMediaSdkBridgeConfigFliter", "CameraConfig minDuration > maxDuration")
                cameraConfig.minDuration = MediaBridgeConfig.defaultMinDuration
                cameraConfig.maxDuration = MediaBridgeConfig.defaultMaxDuration
            }
            if (!MediaBridgeConfig.durationRange.contains(cameraConfig.minDuration)) {
                Logger.i("SSZMediaSdkBridgeConfigFliter", "CameraConfig minDuration: ${cameraConfig.minDuration}")
                cameraConfig.minDuration = MediaBridgeConfig.defaultMinDuration
            }
            if (!MediaBridgeConfig.durationRange.contains(cameraConfig.maxDuration)) {
                Logger.i("SSZMediaSdkBridgeConfigFliter", "CameraConfig maxDuration: ${cameraConfig.maxDuration}")
                cameraConfig.maxDuration = MediaBridgeConfig.defaultMaxDuration
            }

            if (!MediaBridgeConfig.timerOptionsArray.contains(cameraConfig.leftToolType)) {
                Logger.i("SSZMediaSdkBridgeConfigFliter", "CameraConfig leftToolType: ${cameraConfig.leftToolType}")
                cameraConfig.leftToolType = MediaBridgeConfig.timerOptionsArray.first()
            }

            if (!MediaBridgeConfig.ratioOptionsArray.contains(cameraConfig.leftToolSupportMode)) {
                Logger.i("SSZMediaSdkBridgeConfigFliter", "CameraConfig leftToolSupportMode: ${cameraConfig.leftToolSupportMode}")
                cameraConfig.leftToolSupportMode = MediaBridgeConfig.ratioOptionsArray.first()
            }

            // Tool ids and support modes are parallel arrays: if either is null or their sizes
            // differ, both collapse to a single -1 entry. When both are null their sizes compare
            // equal, so the explicit null checks are what catch that case.
            if (cameraConfig.toolArrays?.size != cameraConfig.toolsSupportModes?.size ||
                cameraConfig.toolArrays == null || cameraConfig.toolsSupportModes == null
            ) {
                cameraConfig.toolArrays = intArrayOf(-1)
                cameraConfig.toolsSupportModes = intArrayOf(-1)
            } else if (cameraConfig.toolArrays != null) {
                for (i in cameraConfig.toolArrays.indices) {
                    // The arrays stay aligned: a bad tool or a bad mode at index i sets both
                    // entries at i to -1 in place, and the array lengths are kept.
                    if (!MediaBridgeConfig.toolTypesArray.contains(cameraConfig.toolArrays[i]) ||
                        !MediaBridgeConfig.toolSupportModesArray.contains(cameraConfig.toolsSupportModes[i])
                    ) {
                        cameraConfig.toolArrays[i] = -1
                        cameraConfig.toolsSupportModes[i] = -1
                    }
                }
            }

            if (validConfig) {
                // Check album config
                val albumConfig: SSZMediaAlbumConfig = config.jobConfig.albumConfig
                if (!MediaBridgeConfig.beautyModeBArray.contains(albumConfig.mediaType)) {
                    Logger.i("SSZMediaSdkBridgeConfigFliter", "AlbumConfig mediaType: ${albumConfig.mediaType}")
                    albumConfig.mediaType = MediaBridgeConfig.beautyModeBArray.first()
                }

                if (!MediaBridgeConfig.maxCountRange.contains(albumConfig.maxCount)) {
                    Logger.i("SSZMediaSdkBridgeConfigFliter", "AlbumConfig maxCount: ${albumConfig.maxCount}")
                    albumConfig.maxCount = MediaBridgeConfig.defaultMaxCount
                }

                // Uses the same pair-then-range order, defaults and range as the camera durations.
                if (albumConfig.maxDuration <= albumConfig.minDuration) {
                    Logger.i("SSZMediaSdkBridgeConfigFliter", "AlbumConfig maxDuration <= minDuration")
                    albumConfig.minDuration = MediaBridgeConfig.defaultMinDuration
                    albumConfig.maxDuration = MediaBridgeConfig.defaultMaxDuration
                }
                if (!MediaBridgeConfig.durationRange.contains(albumConfig.minDuration)) {
                    Logger.i("SSZMediaSdkBridgeConfigFliter", "AlbumConfig minDuration: ${albumConfig.minDuration}")
                    albumConfig.minDuration = MediaBridgeConfig.defaultMinDuration
                }
                if (!MediaBridgeConfig.durationRange.contains(albumConfig.maxDuration)) {
                    Logger.i("SSZMediaSdkBridgeConfigFliter", "AlbumConfig maxDuration: ${albumConfig.maxDuration}")
                    albumConfig.maxDuration = MediaBridgeConfig.defaultMaxDuration
                }
                // Filter unsupported editConfig
                val editConfig: SSZMediaEditConfig = config.jobConfig.editConfig
                // Unlike the other list checks, this fallback writes no log.
                if (!MediaBridgeConfig.actionNamesArray.contains(editConfig.postButtonTxt)) editConfig.postButtonTxt = MediaBridgeConfig.actionNamesArray.first()

                if (editConfig.videoMenus != null) {
                    for (i in editConfig.videoMenus.indices) {
                        // Unsupported entries become -1 in place; the array length is kept, and a
                        // null array is left null.
                        if (!MediaBridgeConfig.videoMenusArray.contains(editConfig.videoMenus[i])) editConfig.videoMenus[i] = -1
                    }
                }

                // From here through the magic section, values are overwritten whatever the input
                // was.
                editConfig.imageMenus = intArrayOf(-1)
                editConfig.stickerConfigUrl = null
                editConfig.stickerIconUrl = null

                val exportConfig: SSZMediaExportConfig = config.jobConfig.exportConfig
                exportConfig.pictureMaxWidth = 0
                exportConfig.videoMaxWidth = 0

                val musicConfig: SSZMediaMusicConfig = config.jobConfig.musicConfig

                musicConfig.tabTypes = intArrayOf(1)
                musicConfig.isSupportSpliteAudio = false
                // The local music bounds take MediaBridgeConfig.retryCount and secondPerHour as
                // they stand.
                musicConfig.localMusicMinDuration = MediaBridgeConfig.retryCount
                musicConfig.localMusicMaxDuration = MediaBridgeConfig.secondPerHour
                musicConfig.authorizationProtocolUrl = null
                musicConfig.communityGuidelinesUrl = null
                musicConfig.sameMusicConfig = null

                val magicConfig: SSZMediaMagicConfig = config.jobConfig.magicConfig
                magicConfig.magicModel = null
            }
            // The failure response still carries data, so the caller gets the jobId together with
            // code -1.
            val response = if (validConfig) {
                SSZMediaBridgeResponse.success(data)
            } else {
                SSZMediaBridgeResponse(-1, "fail", data)
            }

            bridgeModule?.sendResponse(response)
            // The promise is resolved, never rejected, with the response serialised to a JSON
            // string.
            promise?.resolve(JsonHolder.gson.toJson(response))
        } else {
            // No job is created on this branch; both callbacks get a failure response without
            // data, and the promise is again resolved rather than rejected.
            val response = SSZMediaBridgeResponse.failure("createMediaSDKJob failed, because the configuration is null")
            bridgeModule?.sendResponse(response)
            promise?.resolve(JsonHolder.gson.toJson(response))
            Logger.e("MediaSDKBridge", "createMediaSDKJob failed, because the configuration is null")
        }
    }
}
