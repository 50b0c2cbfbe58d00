package com.dalveren.sharing.system

import com.dalveren.sharing.AppShareTarget
import com.dalveren.sharing.FileDownloadConfig

/** Shares the message and media through the system chooser. */
class SystemShareTarget(fileDownloadConfig: FileDownloadConfig) : AppShareTarget(null, fileDownloadConfig)
