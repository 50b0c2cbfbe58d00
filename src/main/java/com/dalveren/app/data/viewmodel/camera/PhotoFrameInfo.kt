package com.dalveren.app.data.viewmodel.camera

import com.dalveren.app.web.OpenICCameraMessage1
import com.dalveren.app.web.protocol.OpenICCameraMessage

/**
 * The frame the identity-card camera shows: its width-to-height ratio.
 */
data class PhotoFrameInfo(val cropRatio: Float) {

    /** Builds the frame from a page's camera call. */
    object Util {
        fun from(message: OpenICCameraMessage1): PhotoFrameInfo = PhotoFrameInfo(message.cropRatio)

        fun from(message: OpenICCameraMessage): PhotoFrameInfo = PhotoFrameInfo(message.cropRatio)
    }
}
