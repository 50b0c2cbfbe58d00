/*
 * Holds the recording state for the voiceover screen: a lazily created audio recorder, the
 * directory prefix for new files, and the path and start position of the current clip.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.content.Context
import com.dalveren.sz.mediacamera.recorder.SSZAudioSimpleRecorder
import java.util.concurrent.atomic.AtomicBoolean

class VoiceOverRecorder(val mContext: Context) {
    class RecordInfo(val path: String, val startPosition: Long) {
        var endPosition: Long = 0L
    }

    var recordInfo: RecordInfo? = null
    var outputDir = ""
    val mRecorder: SSZAudioSimpleRecorder by lazy { SSZAudioSimpleRecorder(mContext) }
    val recordingState = AtomicBoolean(false)

    fun isRecording(): Boolean {
        // This reads the recorder's own flag, not recordingState.
        return mRecorder.isRecording
    }
}
