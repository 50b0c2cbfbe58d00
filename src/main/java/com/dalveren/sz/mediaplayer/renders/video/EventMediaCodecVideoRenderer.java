package com.dalveren.sz.mediaplayer.renders.video;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Handler;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.dalveren.sz.sszplayer.listeners.PlaybackStatsTracker;

public class EventMediaCodecVideoRenderer extends MediaCodecVideoRenderer {

    public PlaybackStatsTracker listener;

    public EventMediaCodecVideoRenderer(Context context,
                                        PlaybackStatsTracker tracker,
                                        MediaCodecSelector mediaCodecSelector,
                                        long allowedJoiningTimeMs,
                                        DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                        boolean playClearSamplesWithoutKeys,
                                        boolean enableDecoderFallback,
                                        Handler eventHandler,
                                        VideoRendererEventListener eventListener,
                                        int maxDroppedFramesToNotify) {
        super(context, mediaCodecSelector, allowedJoiningTimeMs, drmSessionManager, playClearSamplesWithoutKeys, enableDecoderFallback, eventHandler, eventListener, maxDroppedFramesToNotify);

        listener = tracker;
    }


    @Override
    public void onReset() {
        super.onReset();
    }

    @Override
    public void handleMessage(int what, Object object) throws ExoPlaybackException {
        super.handleMessage(what, object);
    }

    @Override
    public void onProcessedOutputBuffer(long presentationTimeUs) {
        super.onProcessedOutputBuffer(presentationTimeUs);
        if (listener != null) {
            listener.onFrameRendered(presentationTimeUs);
        }
    }

    @Override
    public void onDisabled() {
        super.onDisabled();
    }

    @Override
    public void onStarted() {
        super.onStarted();
    }

    @Override
    public void onStopped() {
        // -9223372036854775807L is the unset time value.
        A0 = -9223372036854775807L;
        maybeNotifyDroppedFrames();
    }



    @Override
    public void G(MediaCodec codec, int index, long presentationTimeUs) {
        super.G(codec, index, presentationTimeUs);
    }

    @Override
    public void onInputFormatChanged(Format newFormat) throws ExoPlaybackException {
        super.onInputFormatChanged(newFormat);
        PlaybackStatsTracker statTracker = this.listener;
        if (statTracker != null) {
            statTracker.currentVideoFormat = newFormat;
        }
    }

    @Override
    public void s(DecoderInputBuffer buffer) {
        super.s(buffer);
        PlaybackStatsTracker statTracker = this.listener;
        if (statTracker != null) {
            statTracker.onSampleReceived(buffer.data, buffer.timeUs, buffer.isKeyFrame());
        }
    }
}
