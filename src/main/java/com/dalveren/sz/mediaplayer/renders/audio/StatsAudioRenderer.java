/*
 * Extends ExoPlayer's MediaCodecAudioRenderer to feed playback statistics into a
 * PlaybackStatsTracker. On each input format change it stores the new format on the tracker. On
 * each queued input buffer it adds the packet size to running totals, tracks the largest packet,
 * counts packets and recomputes a bitrate over windows of media time. The remaining overrides
 * defer to the base class, and with a null tracker no statistics are kept.
 */
package com.dalveren.sz.mediaplayer.renders.audio;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.dalveren.sz.sszplayer.listeners.PlaybackStatsTracker;

import java.nio.ByteBuffer;
import java.util.Objects;

public class StatsAudioRenderer extends MediaCodecAudioRenderer {
    public PlaybackStatsTracker statsListener;

    public StatsAudioRenderer(Context context, PlaybackStatsTracker statsListener, MediaCodecSelector mediaCodecSelector, boolean enableDecoderFallback, Handler eventHandler, AudioRendererEventListener eventListener, AudioSink audioSink) {
        super(context, mediaCodecSelector, enableDecoderFallback, eventHandler, eventListener, audioSink);
        this.statsListener = statsListener;
    }

    @Override
    public void handleMessage(int what, Object message) throws ExoPlaybackException {
        super.handleMessage(what, message);
    }

    @Override
    public void onDisabled() {
        super.onDisabled();
        PlaybackStatsTracker listener = statsListener;
    }

    @Override
    public DecoderReuseEvaluation onInputFormatChanged(FormatHolder formatHolder) throws ExoPlaybackException {
        // The base class handles the change first; the tracker then gets the format that prompted
        // it.
        DecoderReuseEvaluation evaluation = super.onInputFormatChanged(formatHolder);
        PlaybackStatsTracker listener = statsListener;
        if (listener != null) {
            listener.currentAudioFormat = formatHolder.format;
        }
        return evaluation;
    }

    @Override
    public void onProcessedOutputBuffer(long presentationTimeUs) {
        super.onProcessedOutputBuffer(presentationTimeUs);
        PlaybackStatsTracker listener = statsListener;
    }

    @Override
    public void onReset() {
        super.onReset();
        PlaybackStatsTracker listener = statsListener;
        if (listener != null) {
            Objects.requireNonNull(listener);
        }
    }

    @Override
    public void onStarted() {
        super.onStarted();
        PlaybackStatsTracker listener = statsListener;
    }

    @Override
    public void onStopped() {
        super.onStopped();
        PlaybackStatsTracker listener = statsListener;
    }

    @Override
    public void onQueueInputBuffer(DecoderInputBuffer buffer) {
        super.onQueueInputBuffer(buffer);
        PlaybackStatsTracker listener = statsListener;
        if (listener != null) {
            ByteBuffer data = buffer.data;
            long presentationTimeUs = buffer.timeUs;
            Objects.requireNonNull(listener);
            // The buffer's limit is taken as the encoded packet size.
            int encodedSampleSize = data.limit();
            listener.windowBytes += encodedSampleSize;
            // A negative start means no window is open, so the first packet opens one at its own
            // timestamp.
            if (listener.bitrateWindowStartUs < 0) {
                listener.bitrateWindowStartUs = presentationTimeUs;
            }
            // The difference is in microseconds of presentation time; a backward jump makes it
            // negative, so no rate is computed until media time again passes the window start by
            // two seconds.
            long totalElapsedTimeMs = presentationTimeUs - listener.bitrateWindowStartUs;
            // Bitrate in bits per second, recomputed after every two seconds of media time.
            if (totalElapsedTimeMs >= 2000000L) {
                // The current packet is already counted; for example 64000 bytes over 2000000 us
                // gives 64000 / 2.0 * 8 = 256000 bits per second, then a new window starts here
                // with zero bytes.
                listener.bitrate = listener.windowBytes / (totalElapsedTimeMs / 1E06F) * 8.0F;
                listener.bitrateWindowStartUs = presentationTimeUs;
                listener.windowBytes = 0L;
            }
            // Keeps the largest packet seen so far.
            if (encodedSampleSize > listener.maxBufferSize) {
                listener.maxBufferSize = encodedSampleSize;
            }
            // Totals and packet count are never reset here, unlike the window bytes.
            listener.totalBytes += encodedSampleSize;
            listener.packetCount++;
        }
    }
}
