package com.dalveren.sz.mediaplayer.renders.audio;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.audio.o;
import com.google.android.exoplayer2.audio.p;
import com.google.android.exoplayer2.audio.y;
import com.google.android.exoplayer2.b0;
import com.google.android.exoplayer2.decoder.e;
import com.google.android.exoplayer2.drm.g;
import com.google.android.exoplayer2.drm.j;
import com.google.android.exoplayer2.x;
import com.dalveren.sz.sszplayer.listeners.PlaybackStatsTracker;

import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Renderer that collects encoded-sample statistics into statsListener; a null listener turns every
 * statistic update off.
 */
public class StatsAudioRenderer extends y {
    public PlaybackStatsTracker statsListener;

    public StatsAudioRenderer(Context context, PlaybackStatsTracker statsListener, com.google.android.exoplayer2.mediacodec.c mediaCodecSelector, g<j> drmSessionManager, boolean playClearSamplesWithoutKeys, boolean enableDecoderFallback, Handler eventHandler, o eventListener, p audioSink) {
        super(context, mediaCodecSelector, drmSessionManager, playClearSamplesWithoutKeys, enableDecoderFallback, eventHandler, eventListener, audioSink);
        this.statsListener = statsListener;
    }

    @Override
    public void handleMessage(int what, Object message) throws x {
        super.handleMessage(what, message);
    }

    @Override
    public void onDisabled() {
        super.onDisabled();
        PlaybackStatsTracker listener = statsListener;
    }

    @Override
    public void onInputFormatChanged(b0 newFormat) throws x {
        super.onInputFormatChanged(newFormat);
        PlaybackStatsTracker listener = statsListener;
        if (listener != null) {
            listener.inputFormat = newFormat;
        }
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
    public void s(e buffer) {
        super.s(buffer);
        PlaybackStatsTracker listener = statsListener;
        if (listener != null) {
            ByteBuffer data = buffer.data;
            long presentationTimeUs = buffer.timeUs;
            Objects.requireNonNull(listener);
            int encodedSampleSize = data.limit();
            listener.windowBytes += encodedSampleSize;
            // A negative windowStartTimeUs means no window is open, so the first sample opens one
            // at its own timestamp.
            if (listener.windowStartTimeUs < 0) {
                listener.windowStartTimeUs = presentationTimeUs;
            }
            // Despite the name, this difference and the 2000000 threshold are both in
            // microseconds.
            long totalElapsedTimeMs = presentationTimeUs - listener.windowStartTimeUs;
            // Bitrate in bits per second, recomputed after every two seconds of media time.
            if (totalElapsedTimeMs >= 2000000L) {
                // Example: 50000 bytes over 2500000 us gives 50000 / 2.5 * 8 = 160000 bits per
                // second. The boundary sample's bytes stay in the closed window, and the next
                // window starts empty at its timestamp.
                listener.bitrate = listener.windowBytes / (totalElapsedTimeMs / 1E06F) * 8.0F;
                listener.windowStartTimeUs = presentationTimeUs;
                listener.windowBytes = 0L;
            }
            // Max, total and count are never reset in this class, so totalSampleBytes /
            // sampleCount is the running mean size over the renderer's life.
            if (encodedSampleSize > listener.maxSampleSize) {
                listener.maxSampleSize = encodedSampleSize;
            }
            listener.totalSampleBytes += encodedSampleSize;
            listener.sampleCount++;
        }
    }
}
