package com.dalveren.sz.mediasdk.voiceover.bean

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData

/**
 * Wraps one voiceover entry with selection and edit flags, both false at creation.
 */
class VoiceoverState(val data: SSZMediaVoiceoverData) {

  var selected = false

  var edited = false
}
