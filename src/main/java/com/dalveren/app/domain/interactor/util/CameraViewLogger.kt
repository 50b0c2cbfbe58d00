package com.dalveren.app.domain.interactor.util

import com.ixtefen.android.appkit.logging.AppLogger
import com.otaliastudios.cameraview.CameraLogger

/**
 * Hands the camera view's log lines to the app's log, warnings as warnings and errors with their
 * exception.
 */
object CameraViewLogger : CameraLogger.Logger {
    override fun log(level: Int, tag: String, message: String, throwable: Throwable?) {
        if (level >= CameraLogger.LEVEL_ERROR && throwable != null) {
            AppLogger.logException(throwable)
        }
        AppLogger.info("[CameraView] $tag: $message")
    }
}
