package com.dalveren.sharing.twitter

import com.dalveren.sharing.AppShareTarget
import com.dalveren.sharing.FileDownloadConfig

/** Shares the message and media as a post of the Twitter app. */
class TwitterShareTarget(fileDownloadConfig: FileDownloadConfig) : AppShareTarget("com.twitter.android", fileDownloadConfig)
