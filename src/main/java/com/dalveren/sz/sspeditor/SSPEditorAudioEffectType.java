/*
 * Names the integer codes for audio effects, zero for NONE through eight for ECHO;
 * SSPEditorAudioParameter starts its effectType at NONE.
 */
package com.dalveren.sz.sspeditor;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention keeps this check to compile-time tools, so at runtime any int can still be
 * stored where these codes are expected.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({
        SSPEditorAudioEffectType.NONE,
        SSPEditorAudioEffectType.VIBRATOR,
        SSPEditorAudioEffectType.MEGAPHONE,
        SSPEditorAudioEffectType.BABY_VOICE,
        SSPEditorAudioEffectType.MIC,
        SSPEditorAudioEffectType.CHIPMUNK,
        SSPEditorAudioEffectType.UNCLE,
        SSPEditorAudioEffectType.HEAVY_METAL,
        SSPEditorAudioEffectType.ECHO

})

public @interface SSPEditorAudioEffectType {
    int NONE = 0;
    int VIBRATOR = 1;
    int MEGAPHONE = 2;
    int BABY_VOICE = 3;
    int MIC = 4;
    int CHIPMUNK = 5;
    int UNCLE = 6;
    int HEAVY_METAL = 7;
    int ECHO = 8;
}
