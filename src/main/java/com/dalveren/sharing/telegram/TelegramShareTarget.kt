package com.dalveren.sharing.telegram

import com.dalveren.sharing.AppShareTarget
import com.dalveren.sharing.FileDownloadConfig

/** Shares the message and media to the Telegram app. */
class TelegramShareTarget(fileDownloadConfig: FileDownloadConfig) : AppShareTarget("org.telegram.messenger", fileDownloadConfig)
