package com.dalveren.core.dynamicdelivery.globalsplitinstall

import android.app.PendingIntent

/**
 * The status of a `SplitInstallSessionState`.
 * The SplitInstallSessionStatus is a representation to describe the current
 * status of the session.
 **/
enum class SplitInstallSessionStatus(val code: Int) {

    /** The installation is pending and waiting to start.  */
    PENDING(SplitInstallSessionStatusCode.PENDING),

    /** The installation was prepared and needs confirmation from the user.  */
    REQUIRES_USER_CONFIRMATION(SplitInstallSessionStatusCode.REQUIRES_USER_CONFIRMATION),

    /** The installation was canceled.  */
    CANCELED(SplitInstallSessionStatusCode.CANCELED),

    /** The installation is being canceled.  */
    CANCELING(SplitInstallSessionStatusCode.CANCELING),

    /** The installation was already downloaded and is installing.  */
    INSTALLING(SplitInstallSessionStatusCode.INSTALLING),

    /** The installation has failed.  */
    FAILED(SplitInstallSessionStatusCode.FAILED),

    /** The installation is downloading.  */
    DOWNLOADING(SplitInstallSessionStatusCode.DOWNLOADING),

    /** The installation is completed and its modules are available.  */
    INSTALLED(SplitInstallSessionStatusCode.INSTALLED),

    /** The installation is unknown.  */
    UNKNOWN(SplitInstallSessionStatusCode.UNKNOWN);

    companion object {
        /**
         * Gets the `SplitInstallSessionStatus` for [status].
         * @param status status code of `SplitInstallSessionState`
         * @return the `SplitInstallSessionStatus` for [status].
         */
        fun fromCode(status: Int): SplitInstallSessionStatus{
            // Walks every constant in order, and the first one whose code matches wins. If two
            // constants ever shared a code, the earlier one would always be returned.
            val iterator = values().iterator()
            while (iterator.hasNext()) {
                val sessionStatus = iterator.next()
                if (sessionStatus.code == status) return sessionStatus
            }
            // A code that no constant matches gives UNKNOWN instead of throwing.
            return UNKNOWN
        }
    }
}

/**
 * Plain holder of session values. status and errorCode stay raw ints; use
 * SplitInstallSessionStatus.fromCode to get the enum.
 */
class SplitInstallSessionState(
        override  val sessionId: Int,
        @SplitInstallSessionStatusCode override val status: Int,
        @SplitInstallErrorCode override val errorCode: Int,
        override val bytesDownloaded: Long,
        override val totalBytesToDownload: Long,
        override val moduleNames: List<String>,
        override val resolutionIntent: PendingIntent?
) : SplitInstallSessionInfo {
}
