package com.dalveren.sz.mediasdk.voiceover.view

/** The trim range (ms) and recording state the voice-over tool panel reads from its page. */
interface DataFetcher {
    fun getStartTime(): Long

    fun getEndTime(): Long

    fun isRecording(): Boolean
}
