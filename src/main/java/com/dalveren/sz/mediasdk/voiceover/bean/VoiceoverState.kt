package com.dalveren.sz.mediasdk.voiceover.bean

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData

/**
 * One voiceover entry of the page's edit report: whether an undo removed it and whether it lies in
 * the trimmed video, both false at creation.
 */
class VoiceoverState(val data: SSZMediaVoiceoverData) {

  var isUndo = false

  var inVideo = false
}
