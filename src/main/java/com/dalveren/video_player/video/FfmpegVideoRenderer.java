package com.dalveren.video_player.video;

import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.SimpleDecoder;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.util.e0;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.ffmpeg.FfmpegExoVideoDecoder;
import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.video_player.contract.PlaybackEventContract;
import com.dalveren.video_player.exception.VideoDecoderException;
import com.dalveren.video_player.extension.SSZSimpleDecoderVideoRenderer;
import com.dalveren.video_player.extension.SSZVideoDecoderInputBuffer;
import com.dalveren.video_player.extension.SSZVideoDecoderOutputBuffer;
import com.dalveren.video_player.extension.SSZVideoDecoderOutputBufferRenderer;

import java.util.Arrays;

public class FfmpegVideoRenderer extends SSZSimpleDecoderVideoRenderer {
    public final int threadCount;
    public final int numInputBuffers;
    public final int numOutputBuffers;

    // default input buffer size, derived from a 1280x720 frame
    public static final int maxInputSize = e0.d(1280, 64) * e0.d(720, 64) * 6144 / 2;

    public PlaybackEventContract eventListener;

    public FfmpegVideoDecoder decoder;

    public FfmpegVideoRenderer(
            long allowedJoiningTimeMs,
            Handler eventHandler,
            VideoRendererEventListener eventListener,
            int maxDroppedFrameCountToNotify,
            PlaybackEventContract listener){
        super(allowedJoiningTimeMs,eventHandler,eventListener,maxDroppedFrameCountToNotify,null,false);
        threadCount = Runtime.getRuntime().availableProcessors();
        numInputBuffers = 4;
        numOutputBuffers = 4;
        this.eventListener = listener;
    }
    @Override
    public SimpleDecoder<SSZVideoDecoderInputBuffer, SSZVideoDecoderOutputBuffer, VideoDecoderException> createDecoder(Format format, ExoMediaCrypto drmSession) throws VideoDecoderException {
        com.google.android.exoplayer2.ui.g.b("");
        int initialInputBufferSize =
                format.maxInputSize == Format.NO_VALUE ? maxInputSize : format.maxInputSize;
        decoder = new FfmpegVideoDecoder(numInputBuffers,numOutputBuffers,initialInputBufferSize,threadCount,format);
        com.google.android.exoplayer2.ui.g.e();
        return decoder;
    }
    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == 1) {
            // set the output surface
            this.setOutputSurface((Surface) message);
        } else if (messageType == 10000) {
            // set the output buffer renderer
            this.setOutputBufferRenderer((SSZVideoDecoderOutputBufferRenderer) message);
        } else {
            super.handleMessage(messageType, message);
        }
    }

    @Override
    public void onProcessedOutputBuffer(long presentationTimeUs) {
        super.onProcessedOutputBuffer(presentationTimeUs);
        if (eventListener != null) {
            eventListener.onFrameProcessed(presentationTimeUs);
        }
    }
    @Override
    public void onInputFormatChanged(Format newFormat) throws ExoPlaybackException {
        FfmpegVideoDecoder decoder = this.decoder;
        checkFormat: {
            if (decoder != null) {
                SdkHelper.logWithXlog("SSZFfmpegVideoRender", " onInputFormatChanged ");
                try {
                    String codecName = FfmpegVideoDecoder.getCodecName(newFormat.sampleMimeType);
                    byte[] extraData = FfmpegVideoDecoder.getExtraData(newFormat.sampleMimeType, newFormat.initializationData);
                    // same codec and extra data: keep the current native decoder
                    if (codecName.equals(decoder.codecName) && Arrays.equals(decoder.extraData, extraData)) {
                        break checkFormat;
                    }
                    decoder.codecName = codecName;
                    decoder.extraData = extraData;
                    decoder.recreateDecoder();
                } catch (Throwable ignored) {
                }
                if (decoder.nativeContext == 0L) {
                    throw ExoPlaybackException.createForRenderer(new Exception(" decodecreate failed "), 1);
                }
            }
        }
        super.onInputFormatChanged(newFormat);
        if (eventListener != null) {
            eventListener.onInputFormatChanged(newFormat);
        }
    }
    @Override
    public void onQueueInputBuffer(SSZVideoDecoderInputBuffer buffer) {

        super.onQueueInputBuffer(buffer);
        if (eventListener != null) {
            eventListener.onVideoSample(buffer.data, buffer.timeUs, buffer.isKeyFrame());
        }
    }
    @Override
    public void onDisabled() {
        super.onDisabled();
        if (eventListener != null) {
            eventListener.onDisabled();
        }
    }

    @Override
    public void onStarted() {
        super.onStarted();
        if (eventListener != null) {
            eventListener.onStarted();
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();
        if (eventListener != null) {
            eventListener.onStopped();
        }
    }
    @Override
    public void dropOutputBuffer(SSZVideoDecoderOutputBuffer outputBuffer) {
        super.dropOutputBuffer(outputBuffer);
        if (eventListener != null) {
           eventListener.onFrameDropped();
        }
    }

    @Override
    public void setDecoderOutputMode(int outputMode) {
        if(decoder != null){
            decoder.outputMode = outputMode;
        }
    }

    @Override
    public int supportsFormatInternal(DrmSessionManager<ExoMediaCrypto> drmSessionManager,
                                         Format format) {
        boolean isMedia = "video/avc".equalsIgnoreCase(format.sampleMimeType)||"video/hevc".equalsIgnoreCase(format.sampleMimeType);
        if (isMedia && FfmpegLibrary.isAvailable()) {
            return 20;
        } else {
            return 0;
        }
    }

    @Override
    public void renderOutputBufferToSurface(SSZVideoDecoderOutputBuffer outputBuffer, Surface surface)
            throws VideoDecoderException {
        if(decoder == null){
            throw new VideoDecoderException("Failed to render output buffer to surface: decoder is not initialized.");
        }
        if(outputBuffer.mode!= 1){
            throw new VideoDecoderException("Invalid output mode.");
        }
        int ret = FfmpegExoVideoDecoder.exoRenderFrame(decoder.nativeContext, surface, outputBuffer,outputBuffer.width,outputBuffer.height);
        if(ret == -2){
            throw new VideoDecoderException("Buffer render error: ");
        }
        outputBuffer.release();
    }
    @Override
    public int getCodecDrainState() {
        return decoder != null ? decoder.drainState : super.getCodecDrainState();
    }
    @Override
    public void setCodecDrainState(int codecDrainState){
        if(decoder != null){
            decoder.drainState = codecDrainState;
        }
    }
}
