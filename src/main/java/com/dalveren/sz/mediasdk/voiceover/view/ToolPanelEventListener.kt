package com.dalveren.sz.mediasdk.voiceover.view

/** What the voice-over tool panel asks its page to do. */
interface ToolPanelEventListener {
    fun onStartRecording()

    fun onStopRecording()

    fun onUndo()

    fun onKeepVoiceChanged(checked: Boolean)
}
