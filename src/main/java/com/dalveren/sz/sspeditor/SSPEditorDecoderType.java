/*
 * Decoder choice codes: UNKNOWN 0, MEDIA_CODEC 1, FFMPEG 2; SSPEditorConfig defaults video to
 * MEDIA_CODEC and audio to FFMPEG.
 */
package com.dalveren.sz.sspeditor;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        SSPEditorDecoderType.UNKNOWN,
        SSPEditorDecoderType.MEDIA_CODEC,
        SSPEditorDecoderType.FFMPEG
})
public @interface SSPEditorDecoderType {
    int UNKNOWN = 0;
    int MEDIA_CODEC = 1;
    int FFMPEG = 2;
}
