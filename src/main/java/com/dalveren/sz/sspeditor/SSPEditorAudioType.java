/*
 * Integer codes for an audio source: ORIGINAL 0, BGM 1, VOICE_OVER 2; SSPEditorAudioParameter
 * defaults its type to ORIGINAL.
 */
package com.dalveren.sz.sspeditor;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        SSPEditorAudioType.ORIGINAL,
        SSPEditorAudioType.BGM,
        SSPEditorAudioType.VOICE_OVER
})

public @interface SSPEditorAudioType {
    int ORIGINAL = 0;
    int BGM = 1;
    int VOICE_OVER = 2;
}
