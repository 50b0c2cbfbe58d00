package com.dalveren.sharing.viber

import com.dalveren.sharing.AppShareTarget
import com.dalveren.sharing.FileDownloadConfig

/** Shares the message and media to the Viber app. */
class ViberShareTarget(fileDownloadConfig: FileDownloadConfig) : AppShareTarget("com.viber.voip", fileDownloadConfig)
