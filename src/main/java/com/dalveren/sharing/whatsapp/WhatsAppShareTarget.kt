package com.dalveren.sharing.whatsapp

import com.dalveren.sharing.AppShareTarget
import com.dalveren.sharing.FileDownloadConfig

/** Shares the message and media to the WhatsApp app. */
class WhatsAppShareTarget(fileDownloadConfig: FileDownloadConfig) : AppShareTarget("com.whatsapp", fileDownloadConfig)
