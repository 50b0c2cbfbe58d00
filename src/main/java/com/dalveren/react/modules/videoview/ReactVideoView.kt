package com.dalveren.react.modules.videoview

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.net.Uri
import android.widget.VideoView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * A video player view for React screens: plays its source, paused or muted or looping as the
 * props say, and reports onLoad (duration, width, height in ms and px), onEnd and onError (what,
 * extra).
 */
@SuppressLint("ViewConstructor")
class ReactVideoView(private val reactContext: ReactContext) : VideoView(reactContext) {

    private var player: MediaPlayer? = null
    private var paused = false
    private var muted = false
    private var repeat = false

    init {
        setOnPreparedListener { mp ->
            player = mp
            mp.isLooping = repeat
            applyVolume()
            emit(EVENT_LOAD, Arguments.createMap().apply {
                putInt("duration", mp.duration)
                putInt("width", mp.videoWidth)
                putInt("height", mp.videoHeight)
            })
            if (!paused) start()
        }
        setOnCompletionListener { emit(EVENT_END, Arguments.createMap()) }
        setOnErrorListener { _, what, extra ->
            emit(EVENT_ERROR, Arguments.createMap().apply {
                putInt("what", what)
                putInt("extra", extra)
            })
            true
        }
    }

    fun setSource(uri: String?) {
        player = null
        if (uri.isNullOrEmpty()) stopPlayback() else setVideoURI(Uri.parse(uri))
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
        if (paused) pause() else if (player != null) start()
    }

    fun setMuted(muted: Boolean) {
        this.muted = muted
        applyVolume()
    }

    fun setRepeat(repeat: Boolean) {
        this.repeat = repeat
        player?.isLooping = repeat
    }

    private fun applyVolume() {
        val volume = if (muted) 0f else 1f
        player?.setVolume(volume, volume)
    }

    private fun emit(name: String, data: com.facebook.react.bridge.WritableMap) {
        reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(id, name, data)
    }

    companion object {
        const val EVENT_LOAD = "onLoad"
        const val EVENT_END = "onEnd"
        const val EVENT_ERROR = "onError"
    }
}
