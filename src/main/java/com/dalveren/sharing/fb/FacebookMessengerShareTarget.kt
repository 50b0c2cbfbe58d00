package com.dalveren.sharing.fb

import com.dalveren.sharing.AppShareTarget
import com.dalveren.sharing.FileDownloadConfig

/** Shares the message and media to the messenger app. */
class FacebookMessengerShareTarget(fileDownloadConfig: FileDownloadConfig) : AppShareTarget("com.facebook.orca", fileDownloadConfig)
