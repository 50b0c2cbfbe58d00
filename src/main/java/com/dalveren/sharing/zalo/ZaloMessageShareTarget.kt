package com.dalveren.sharing.zalo

import com.dalveren.sharing.AppShareTarget
import com.dalveren.sharing.FileDownloadConfig

/** Shares the message and media in a chat of the Zalo app. */
class ZaloMessageShareTarget(fileDownloadConfig: FileDownloadConfig) : AppShareTarget("com.zing.zalo", fileDownloadConfig)
