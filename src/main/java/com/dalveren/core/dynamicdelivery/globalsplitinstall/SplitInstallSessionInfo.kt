package com.dalveren.core.dynamicdelivery.globalsplitinstall

import android.app.PendingIntent

/**
 * One split install session: its id, status (SplitInstallSessionStatusCode), error code, progress,
 * modules and the intent that asks the user to confirm.
 */
interface SplitInstallSessionInfo {
    val sessionId: Int
    val status: Int
    val errorCode: Int
    val bytesDownloaded: Long
    val totalBytesToDownload: Long
    val moduleNames: List<String>
    val resolutionIntent: PendingIntent?
}
