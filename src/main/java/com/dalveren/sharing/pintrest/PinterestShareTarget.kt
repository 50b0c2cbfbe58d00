package com.dalveren.sharing.pintrest

import com.dalveren.sharing.AppShareTarget
import com.dalveren.sharing.FileDownloadConfig

/** Shares images and the link to the pin board app. */
class PinterestShareTarget(fileDownloadConfig: FileDownloadConfig) : AppShareTarget("com.pinterest", fileDownloadConfig)
