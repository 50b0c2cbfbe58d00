package com.dalveren.core.dynamicdelivery.globalsplitinstall

/**
 * The session status codes (the same numbers as Play Core's SplitInstallSessionStatus).
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SplitInstallSessionStatusCode {
    companion object {
        const val UNKNOWN = 0
        const val PENDING = 1
        const val DOWNLOADING = 2
        const val DOWNLOADED = 3
        const val INSTALLING = 4
        const val INSTALLED = 5
        const val FAILED = 6
        const val CANCELED = 7
        const val REQUIRES_USER_CONFIRMATION = 8
        const val CANCELING = 9
    }
}

/**
 * A session's error code (Play Core's SplitInstallErrorCode numbers; 0 is no error).
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SplitInstallErrorCode
