/*
 * Adapts SSPEditorPlayerController to BasePlayer. init must be called first, because it frees any
 * earlier controller and creates one with a PlayerEventAdapter listener. Before init and after
 * release, every call passes through the null controller, so nothing happens and times read 0. The
 * BasePlayer side counts milliseconds and the controller counts seconds, so seekTo and the getters
 * convert.
 */
package com.dalveren.sz.sspplayer

import android.content.Context
import bolts.Task
import com.dalveren.sz.player.base.BasePlayer
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils
import com.dalveren.sz.sspeditor.SSPEditorPlayerController
import com.dalveren.sz.sspeditor.SSPEditorPreview
import java.util.concurrent.Callable

class SSPVideoPlayer(private val appContext: Context) : BasePlayer() {
    /**
     * Null before init and after release.
     */
    var controller: SSPEditorPlayerController? = null
        private set

    /**
     * Volatile so that a write is seen by other threads. It records the last play, pause, init or
     * autoplay intent.
     */
    @Volatile
    var playWhenReady = true
        private set
    @JvmField
    var prepareRequested = false

    /** Set on native state 101 so that 2014 is sent at the next 104 (ready), then cleared. */
    @JvmField
    var readyEventPending = false

    override fun play() {
        ChatNetworkUtils.logDebug(TAG, "player play when start call", true)
        controller?.play()
        // Set even when there is no controller.
        playWhenReady = true
    }

    override fun getCurrentPosition(): Long {
        // A controller position of 12.3456 gives 12345.6, truncated to 12345 ms.
        val position = (controller?.currentPosition ?: 0.0) * 1000L
        return position.toLong()
    }

    override fun getDuration(): Long {
        val duration = (controller?.duration ?: 0.0) * 1000L
        return duration.toLong()
    }

    override fun init() {
        // The earlier controller is freed synchronously here, unlike in release.
        controller?.free()
        controller = SSPEditorPlayerController(appContext).also { player ->
            ChatNetworkUtils.logDebug(TAG, "initPlayer player:$player", true)
            player.setPlayEventListener(PlayerEventAdapter(this, player))
        }
        playWhenReady = true
    }

    // 1005 is the controller's playing status.
    override fun isPlaying(): Boolean {
        return controller?.currentStatus == 1005
    }

    override fun pause() {
        ChatNetworkUtils.logDebug(TAG, "player pause", true)
        controller?.pause()
        playWhenReady = false
    }

    override fun prepareAsync() {
        ChatNetworkUtils.logDebug(TAG, "prepareAsync", true)
        // Only records the request; the controller is not called.
        prepareRequested = true
    }

    override fun release() {
        ChatNetworkUtils.logDebug(TAG, "player release", true)
        // The listener is cleared first so no further events reach this player. free then runs on
        // a background thread while the field is nulled at once.
        controller?.let { player ->
            player.setPlayEventListener(null)
            Task.callInBackground(ReleaseTask(player))
            controller = null
        }
    }

    override fun seekTo(position: Long) {
        // 2500 ms becomes 2.5 seconds.
        val seconds = position.toFloat() / 1000
        ChatNetworkUtils.logDebug(TAG, "seekTo:$seconds，innerPlayer is not null:${controller != null}", false)
        controller?.seek(seconds)
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        playWhenReady = autoPlay
    }

    override fun setDataSource(path: String) {
    }

    override fun setLooping(loop: Boolean) {
        controller?.setLoop(loop)
        ChatNetworkUtils.logDebug(TAG, "setLooping:$loop,  innerPlayer:$controller", true)
    }

    override fun setDisplay(display: Any?) {
        ChatNetworkUtils.logDebug(TAG, "player setSurface:$display", true)
        // display must be an SSPEditorPreview or null; any other type fails the cast.
        controller?.setEditorPreview(display as SSPEditorPreview?)
    }

    override fun setVolume(volume: Float) {
    }

    /**
     * Holds its own reference, so free still runs after the player's field is nulled.
     */
    private class ReleaseTask(private val controller: SSPEditorPlayerController) : Callable<Unit> {
        override fun call() {
            controller.free()
        }
    }

    companion object {
        private const val TAG = "SSPVideoPlayer"
    }
}
