package com.dalveren.sz.mediacamera.apis;

import com.dalveren.sz.mediacamera.contracts.source.SourceController;
import com.dalveren.sz.mediacamera.encoder.EncoderSession;

/** Feeds the sources' frames to the session's encoders while it records. */
public class EncodingSourceListener implements SourceController.SourceListener {
    public final EncoderSession session;

    public EncodingSourceListener(EncoderSession session) {
        this.session = session;
    }

    @Override
    public void onAudioFrame(byte[] data, int length, long ptsUs) {
        if (session.recording && session.audioEncoder != null) {
            session.audioEncoder.encode(data, length, ptsUs);
        }
    }

    @Override
    public void onVideoFrame(byte[] nv21, int width, int height, int rotation, long ptsUs) {
        if (session.recording && session.videoEncoder != null) {
            session.videoEncoder.encodeFrame(nv21, width, height, ptsUs);
        }
    }
}
