package com.dalveren.sz.mediacamera.audio;

import android.media.MediaCodec;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import com.dalveren.sz.mediacamera.config.EncoderConfig;

/** Decodes with a software codec, for files the preferred codec refuses. */
public class FallbackMusicDecoder extends MusicDecoder {
    public FallbackMusicDecoder(EncoderConfig config, String path, long startMs, long endMs) {
        super(config, path, startMs, endMs);
    }

    @Override
    public MediaCodec createCodec(MediaFormat format) throws Exception {
        String mime = format.getString(MediaFormat.KEY_MIME);
        for (android.media.MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            String name = info.getName();
            if (!(name.startsWith("OMX.google.") || name.startsWith("c2.android."))) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return MediaCodec.createByCodecName(name);
                }
            }
        }
        throw new IllegalStateException("no software decoder for " + mime);
    }
}
