package com.dalveren.app.util

import com.dalveren.app.ui.image.MediaData

/**
 * Reports what the user does with a chat image or video in the media browser. The listener
 * reads the message id, sender flag and page type from the media's tracking data and hands them
 * to the action, which sends the event.
 */
interface MediaTrackingListener {
    /**
     * For actions that also need how long the video was played (playTimeMs, null for none).
     */
    fun reportMediaSent(dataItem: MediaData, playTimeMs: Long?, action: ImageChatTrackingAction)

    fun reportMediaSentWithId(dataItem: MediaData, action: ChatTrackingAction)

    interface ChatTrackingAction {
        fun track(pageType: String, messageId: Long, isSender: Boolean, videoOriginalDuration: Int)
    }

    interface ImageChatTrackingAction {
        fun track(pageType: String, messageId: Long, isSender: Boolean, videoOriginalDuration: Int, videoStopDuration: Int)
    }
}
