/*
 * Demuxer choice codes: UNKNOWN 0, EXTRACTOR 1, FFMPEG 2; SSPEditorConfig defaults both video and
 * audio demuxing to FFMPEG.
 */
package com.dalveren.sz.sspeditor;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        SSPEditorDemuxerType.UNKNOWN,
        SSPEditorDemuxerType.EXTRACTOR,
        SSPEditorDemuxerType.FFMPEG
})
public @interface SSPEditorDemuxerType {
    int UNKNOWN = 0;
    int EXTRACTOR = 1;
    int FFMPEG = 2;
}
