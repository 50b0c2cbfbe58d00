package com.dalveren.app.react.modules.ui.mediacontroller

import android.content.Context
import android.media.AudioManager
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/** Takes the audio focus while a page plays sound, so other apps' music pauses, and gives it back. */
class MediaControllerModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /** Losing the focus for good gives it up, so the page's hold ends with the other app's playback. */
    private val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
        if (change == AudioManager.AUDIOFOCUS_LOSS) abandonAudioFocus()
    }

    override fun getName(): String = "GAMediaController"

    @Suppress("DEPRECATION")
    @ReactMethod
    fun requestAudioFocus() {
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
    }

    @Suppress("DEPRECATION")
    @ReactMethod
    fun abandonAudioFocus() {
        audioManager.abandonAudioFocus(focusListener)
    }
}
