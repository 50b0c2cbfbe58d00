/*
 * Integer codes for audio sample formats, running 0 to 11 with NONE at -1; SSPEditorConfig starts
 * its sample format at 1, which is S16, and its setter carries this annotation.
 */
package com.dalveren.sz.sspeditor;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        SSPEditorAudioSampleFormat.NONE,
        SSPEditorAudioSampleFormat.U8,
        SSPEditorAudioSampleFormat.S16,
        SSPEditorAudioSampleFormat.S32,
        SSPEditorAudioSampleFormat.FLT,
        SSPEditorAudioSampleFormat.DBL,
        SSPEditorAudioSampleFormat.U8P,
        SSPEditorAudioSampleFormat.S16P,
        SSPEditorAudioSampleFormat.S32P,
        SSPEditorAudioSampleFormat.FLTP,
        SSPEditorAudioSampleFormat.DBLP,
        SSPEditorAudioSampleFormat.S64,
        SSPEditorAudioSampleFormat.S64P
})
public @interface SSPEditorAudioSampleFormat {
    // NONE sits below the 0-based run, so it never collides with a real format code.
    int NONE = -1;

    int U8 = 0;

    int S16 = 1;

    int S32 = 2;

    int FLT = 3;

    int DBL = 4;

    int U8P = 5;

    int S16P = 6;

    int S32P = 7;

    int FLTP = 8;

    int DBLP = 9;

    int S64 = 10;

    int S64P = 11;
}
