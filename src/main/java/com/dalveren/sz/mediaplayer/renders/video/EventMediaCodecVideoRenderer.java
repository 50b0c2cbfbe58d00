package com.dalveren.sz.mediaplayer.renders.video;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.dalveren.sz.sszplayer.listeners.PlaybackStatsTracker;

/**
 * The platform video renderer, reporting each queued sample, rendered frame and format change to
 * the stats tracker.
 */
public class EventMediaCodecVideoRenderer extends MediaCodecVideoRenderer {

    public PlaybackStatsTracker listener;

    public EventMediaCodecVideoRenderer(Context context,
                                        PlaybackStatsTracker tracker,
                                        MediaCodecSelector mediaCodecSelector,
                                        long allowedJoiningTimeMs,
                                        boolean enableDecoderFallback,
                                        Handler eventHandler,
                                        VideoRendererEventListener eventListener,
                                        int maxDroppedFramesToNotify) {
        super(context, mediaCodecSelector, allowedJoiningTimeMs, enableDecoderFallback, eventHandler, eventListener, maxDroppedFramesToNotify);

        listener = tracker;
    }

    @Override
    protected void onProcessedOutputBuffer(long presentationTimeUs) {
        super.onProcessedOutputBuffer(presentationTimeUs);
        if (listener != null) {
            listener.onFrameRendered(presentationTimeUs);
        }
    }

    @Override
    protected DecoderReuseEvaluation onInputFormatChanged(FormatHolder formatHolder) throws ExoPlaybackException {
        DecoderReuseEvaluation evaluation = super.onInputFormatChanged(formatHolder);
        PlaybackStatsTracker statTracker = this.listener;
        if (statTracker != null) {
            statTracker.currentVideoFormat = formatHolder.format;
        }
        return evaluation;
    }

    @Override
    protected void onQueueInputBuffer(DecoderInputBuffer buffer) throws ExoPlaybackException {
        super.onQueueInputBuffer(buffer);
        PlaybackStatsTracker statTracker = this.listener;
        if (statTracker != null && buffer.data != null) {
            statTracker.onSampleReceived(buffer.data, buffer.timeUs, buffer.isKeyFrame());
        }
    }
}
