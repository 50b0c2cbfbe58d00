package com.dalveren.sharing.instagram

import com.dalveren.sharing.AppShareTarget
import com.dalveren.sharing.FileDownloadConfig

/** Shares images or a video to the photo app's feed. */
class InstagramFeedShareTarget(fileDownloadConfig: FileDownloadConfig) : AppShareTarget("com.instagram.android", fileDownloadConfig)
