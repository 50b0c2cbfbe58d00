package com.dalveren.sz.mediacamera.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.dalveren.sz.mediacamera.config.EncoderConfig;

/** Decodes with the device's preferred codec for the track. */
public class PrimaryMusicDecoder extends MusicDecoder {
    public PrimaryMusicDecoder(EncoderConfig config, String path, long startMs, long endMs) {
        super(config, path, startMs, endMs);
    }

    @Override
    public MediaCodec createCodec(MediaFormat format) throws Exception {
        return MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
    }
}
