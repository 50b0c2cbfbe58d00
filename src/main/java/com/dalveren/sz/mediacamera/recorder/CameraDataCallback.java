package com.dalveren.sz.mediacamera.recorder;

import com.dalveren.sz.mediacamera.contracts.source.SourceController;

/** Feeds recorded PCM to the voice-over encoder while it runs. */
public class CameraDataCallback implements SourceController.SourceListener {
    public final EncoderHolder holder;

    public CameraDataCallback(EncoderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAudioFrame(byte[] data, int length, long ptsUs) {
        if (holder.isStarted && holder.encoder != null) {
            holder.encoder.encode(data, length, ptsUs);
        }
    }

    @Override
    public void onVideoFrame(byte[] nv21, int width, int height, int rotation, long ptsUs) {
        // voice-over takes record sound only
    }
}
