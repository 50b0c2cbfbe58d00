package com.dalveren.leego.vaf.virtualview.view.video

import android.content.Context
import android.net.Uri
import android.widget.FrameLayout
import android.widget.VideoView

/**
 * The view of a template's video ([NVideo]): plays [videoInfo]'s url in the platform's video view,
 * muted and looping as it says, and tells its status listener (the page's [PlayingController])
 * when playing starts, pauses or ends and when the player is released.
 */
class NVideoImpl(context: Context) : FrameLayout(context) {
    private val player = VideoView(context)
    private var statusListener: StatusListener? = null
    private var loadedUrl: String? = null

    var videoInfo: VideoInfo? = null

    /** Whether the template lets the video start by itself. */
    var autoplay = false

    /** Where playing is (ms). */
    val currentPosition: Int
        get() = player.currentPosition

    init {
        addView(player, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        player.setOnPreparedListener { mediaPlayer ->
            val info = videoInfo
            if (info != null && info.mute) mediaPlayer.setVolume(0f, 0f)
            mediaPlayer.isLooping = info?.loop == true
        }
        player.setOnCompletionListener { status()?.let { statusListener?.onComplete(it) } }
    }

    fun setStatusListener(listener: StatusListener?) {
        statusListener = listener
    }

    /** A video that may start by itself and has a url to play. */
    fun canBeAutoPlayed(): Boolean = autoplay && !videoInfo?.url.isNullOrEmpty()

    fun start() {
        val info = videoInfo ?: return
        if (info.url.isNullOrEmpty() || player.isPlaying) return
        if (loadedUrl != info.url) {
            player.setVideoURI(Uri.parse(info.url))
            loadedUrl = info.url
        }
        player.start()
        status()?.let { statusListener?.onStart(it) }
    }

    fun stop() {
        if (!player.isPlaying) return
        player.pause()
        status()?.let { statusListener?.onPause(it) }
    }

    fun destroyVideoPlayer() {
        if (loadedUrl == null) return
        val info = status()
        player.stopPlayback()
        loadedUrl = null
        info?.let { statusListener?.onRelease(it) }
    }

    /** The video's info with where it is and how long it lasts now. */
    private fun status(): VideoInfo? = videoInfo?.let {
        VideoInfo(it.url, it.mute, it.loop, it.operation, player.currentPosition.toLong(), player.duration.toLong())
    }
}
