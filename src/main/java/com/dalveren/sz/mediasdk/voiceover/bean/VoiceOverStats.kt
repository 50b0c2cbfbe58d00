package com.dalveren.sz.mediasdk.voiceover.bean

/**
 * What the user did on the voice-over page, reported when the page is left: paused or played the
 * video, or dragged the frame slider.
 */
class VoiceOverStats {
    @JvmField
    var stoppedVideo = false

    @JvmField
    var playedVideo = false

    @JvmField
    var movedSlider = false
}
