package com.dalveren.sharing.line

import com.dalveren.sharing.AppShareTarget
import com.dalveren.sharing.FileDownloadConfig

/** Shares the message and media in a LINE chat. */
class LineChatShareTarget(fileDownloadConfig: FileDownloadConfig) : AppShareTarget("jp.naver.line.android", fileDownloadConfig)
