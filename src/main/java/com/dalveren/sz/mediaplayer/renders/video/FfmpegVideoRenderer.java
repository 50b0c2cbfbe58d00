package com.dalveren.sz.mediaplayer.renders.video;

import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.decoder.SimpleDecoder;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.util.TraceUtil;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.DecoderVideoRenderer;
import com.google.android.exoplayer2.video.VideoDecoderInputBuffer;
import com.google.android.exoplayer2.video.VideoDecoderOutputBuffer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.dalveren.sz.ffmpeg.FfmpegExoVideoDecoder;
import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.sz.mediaplayer.exception.VideoDecoderException;
import com.dalveren.sz.sszplayer.listeners.PlaybackStatsTracker;

public class FfmpegVideoRenderer extends DecoderVideoRenderer {

    /** The default input buffer size for HD video. */
    public static final int DEFAULT_INPUT_BUFFER_SIZE =
            Util.ceilDivide(1280, 64) * Util.ceilDivide(720, 64) * 6144 / 2;


    public final int numThreads;
    public final int numInputBuffers;
    public final int numOutputBuffers;

    public FfmpegVideoDecoder decoder;
    public PlaybackStatsTracker listener;


    public FfmpegVideoRenderer(long allowedJoiningTimeMs, Handler eventHandler,
                               VideoRendererEventListener eventListener, int maxDroppedFramesToNotify, PlaybackStatsTracker listener) {
        super(allowedJoiningTimeMs, eventHandler, eventListener, maxDroppedFramesToNotify);
        // Default configuration.
        int cpuCores = Runtime.getRuntime().availableProcessors();
        numThreads = 2;
        numInputBuffers = 4;
        numOutputBuffers = 4;
        this.listener = listener;

    }


    @Override
    public SimpleDecoder<VideoDecoderInputBuffer, VideoDecoderOutputBuffer, VideoDecoderException> createDecoder(Format format, ExoMediaCrypto cryptoticet)
            throws VideoDecoderException {
        TraceUtil.beginSection("");
        int initialInputBufferSize =
                format.maxInputSize != Format.NO_VALUE ? format.maxInputSize : DEFAULT_INPUT_BUFFER_SIZE;
        decoder = new FfmpegVideoDecoder(numInputBuffers, numOutputBuffers, initialInputBufferSize, numThreads, format);
        TraceUtil.endSection();
        return decoder;
    }


    @Override
    public void renderOutputBufferToSurface(VideoDecoderOutputBuffer outputBuffer, Surface surface) throws VideoDecoderException {
        if (decoder == null) {
            throw new VideoDecoderException(
                    "Failed to render output buffer to surface: decoder is not initialized.");
        }
        if (outputBuffer.mode != 1) {
            throw new VideoDecoderException("Invalid output mode.");
        }

        int result = FfmpegExoVideoDecoder.exoRenderFrame(decoder.nativeContext, surface, outputBuffer, outputBuffer.width, outputBuffer.height);
        if (result == -2) {
            throw new VideoDecoderException("Buffer render error: ");
        }
        outputBuffer.release();
    }


    @Override
    public String getName() {
        return "FfmpegVideoRenderer";
    }

    @Override
    public void setDecoderOutputMode(int outputMode) {
        if (decoder != null) {
            decoder.outputMode = outputMode;
        }
    }




    @Override
    public int supportsFormat(Format format) {
        String mimeType = format.sampleMimeType;
        if (!"video/avc".equalsIgnoreCase(mimeType) &&
                !"video/hevc".equalsIgnoreCase(mimeType)) {
            return 0;
        } else if (!FfmpegLibrary.isAvailable()) {
            return 0;
        } else {
            // Handled, with seamless adaptation.
            return 20;
        }
    }


    @Override
    public void handleMessage(int what, Object object) throws ExoPlaybackException {
        if (what == 1) {
            setOutput(object);
        } else if (what == 10000) {
            setOutput(object);
        } else {
            super.handleMessage(what, object);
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
        super.onStopped();
    }

    @Override
    public void onInputFormatChanged(FormatHolder formatHolder) throws ExoPlaybackException {
        super.onInputFormatChanged(formatHolder);
        PlaybackStatsTracker statTracker = this.listener;
        if (statTracker != null) {
            statTracker.currentVideoFormat = formatHolder.format;
        }
    }

    @Override
    public void onQueueInputBuffer(VideoDecoderInputBuffer buffer) {
        super.onQueueInputBuffer(buffer);
        if (listener != null) {
            listener.onSampleReceived(buffer.data, buffer.timeUs, buffer.isKeyFrame());
        }
    }

    @Override
    public void dropOutputBuffer(VideoDecoderOutputBuffer outputBuffer) {
        super.dropOutputBuffer(outputBuffer);
    }

    @Override
    public void onProcessedOutputBuffer(long presentationTimeUs) {
        super.onProcessedOutputBuffer(presentationTimeUs);
        if (listener != null) {
            listener.onFrameRendered(presentationTimeUs);
        }
    }

}
