package com.dalveren.sz.sspplayer.wrapper

import com.dalveren.sz.sspeditor.SSPEditorAudioEffectType

/**
 * The player config's voice effect (carried in PlayerConfig.retryCount, see
 * BasePlayerView.setVoiceEffect) as an editor audio effect type: 0..8 map one to one, anything
 * else to NONE.
 */
fun toAudioEffectType(voiceEffect: Int): Int =
    if (voiceEffect in SSPEditorAudioEffectType.NONE..SSPEditorAudioEffectType.ECHO) voiceEffect
    else SSPEditorAudioEffectType.NONE
