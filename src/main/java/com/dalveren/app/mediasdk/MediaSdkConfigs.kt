/*
 * Builds the media SDK's global config for the chat page. buildBaseConfigBuilder fills the camera,
 * album, edit and export settings into a builder, and each chat-page function adds a general
 * config and builds it. The two chat-page functions differ only in integrationType, 2 versus 0,
 * and both use businessId "1002" and folder "medias".
 */
package com.dalveren.app.mediasdk

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.es.R
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig
import com.dalveren.sz.mediasdk.config.SSZMediaEditConfig
import com.dalveren.sz.mediasdk.config.SSZMediaExportConfig
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig

fun getChatPageConfigForIntegration(isTypeSwitchVisible: Boolean): SSZMediaGlobalConfig {
    // Both arguments follow isTypeSwitchVisible: true gives camera type 3 and media type 3, and
    // false gives 1 and 1; the second condition is negated with its branches swapped, so it yields
    // the same value as the first.
    val builder: SSZMediaGlobalConfig.Builder = buildBaseConfigBuilder(if (isTypeSwitchVisible) 3 else 1, if (!isTypeSwitchVisible) 1 else 3)

    val generalConfig = SSZMediaGeneralConfig().apply {
        businessId = "1002"
        mediaFolderName = "medias"
        integrationType = 2
    }
    builder.setGeneralConfig(generalConfig)

    return builder.build()
}

fun getChatPageConfig(isTypeSwitchVisible: Boolean): SSZMediaGlobalConfig {
    val builder: SSZMediaGlobalConfig.Builder = buildBaseConfigBuilder(if (isTypeSwitchVisible) 3 else 1, if (!isTypeSwitchVisible) 1 else 3)

    val generalConfig = SSZMediaGeneralConfig().apply {
        businessId = "1002"
        mediaFolderName = "medias"
        integrationType = 0
    }
    builder.setGeneralConfig(generalConfig)

    return builder.build()
}

/**
 * Returns the builder unbuilt so that callers can still set the general config before calling
 * build().
 */
fun buildBaseConfigBuilder(cameraType: Int, mediaType: Int): SSZMediaGlobalConfig.Builder {
    val cameraConfig = SSZMediaCameraConfig().apply {
        cameraSelectedMode = 0
        setCameraType(cameraType)
        videoMode = 0
        minDuration = 1
        maxDuration = 180
        albumFolderName = AppTools.getString(R.string.sp_chat_camera_gallery)
    }

    val albumConfig = SSZMediaAlbumConfig().apply {
        setMediaType(mediaType)
        // Up to 9 items can be picked, and the album and camera share the 1 to 180 duration range
        // and the same localized folder name.
        maxCount = 9
        minDuration = 1
        maxDuration = 180
        videoMaxSize = 30
        albumFolderName =  AppTools.getString(R.string.sp_chat_camera_gallery)
    }

    val editConfig = SSZMediaEditConfig().apply {
        postButtonTxt = AppTools.getString(R.string.sp_chat_btn_media_sdk_name_send)
        videoMenus = intArrayOf(1)
    }

    val exportConfig = SSZMediaExportConfig().apply {
        pictureMaxWidth = 1080
        pictureQuality = 80
        videoMaxWidth = 640
        videoFPS = 24
    }

    return SSZMediaGlobalConfig.Builder().apply {
        setCameraConfig(cameraConfig)
        setAlbumConfig(albumConfig)
        setEditConfig(editConfig)
        setExportConfig(exportConfig)
    }
}
