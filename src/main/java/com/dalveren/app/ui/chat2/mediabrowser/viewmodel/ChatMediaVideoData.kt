/*
 * Describes a video entry in the media browser with its duration, video path and thumbnail path.
 * Its equality and hash extend the shared entry fields with these three.
 */
package com.dalveren.app.ui.chat2.mediabrowser.viewmodel

class ChatMediaVideoData : ChatMediaData() {
    var duration: Int = 0
    var videoPath: String = ""
    var thumbPath: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // Delegates the class match and shared-field comparison to the superclass before checking
        // the video fields.
        if (!super.equals(other)) return false

        other as ChatMediaVideoData

        if (videoPath != other.videoPath) return false
        if (thumbPath != other.thumbPath) return false
        if (duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + videoPath.hashCode()
        result = 31 * result + thumbPath.hashCode()
        result = 31 * result + duration
        return result
    }
}
