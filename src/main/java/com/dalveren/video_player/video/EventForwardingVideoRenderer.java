package com.dalveren.video_player.video;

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
import com.dalveren.video_player.contract.PlaybackEventContract;

public class EventForwardingVideoRenderer extends MediaCodecVideoRenderer {
    public PlaybackEventContract eventListener;
    public EventForwardingVideoRenderer(Context context, PlaybackEventContract listener, MediaCodecSelector mediaCodecSelector, long allowedJoiningTimeMs, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, boolean playClearSamplesWithoutKeys, boolean enableDecoderFallback, Handler eventHandler, VideoRendererEventListener eventListener, int maxDroppedFramesToNotify) {
        super(context, mediaCodecSelector, allowedJoiningTimeMs, drmSessionManager, playClearSamplesWithoutKeys, enableDecoderFallback, eventHandler, eventListener, maxDroppedFramesToNotify);
        this.eventListener = listener;
    }

    @Override
    public void onInputFormatChanged(Format newFormat) throws ExoPlaybackException {
        super.onInputFormatChanged(newFormat);
        if(eventListener!=null){
            eventListener.onInputFormatChanged(newFormat);
        }

    }
    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        super.handleMessage(messageType, message);
    }
    // 丢帧
    @Override
    public void G(MediaCodec codec, int index, long presentationTimeUs) {
        super.G(codec, index, presentationTimeUs);
        if(eventListener!=null){
            eventListener.onFrameDropped();
        }
    }
    @Override
    public void s(DecoderInputBuffer buffer) {
        super.s(buffer);
        if(eventListener!=null){
            eventListener.onVideoSample(buffer.data, buffer.timeUs, buffer.isKeyFrame());
        }

    }
    @Override
    public void onProcessedOutputBuffer(long presentationTimeUs) {
        super.onProcessedOutputBuffer(presentationTimeUs);
        if(eventListener!=null){
            eventListener.onFrameProcessed(presentationTimeUs);
        }
    }
    @Override
    public void onReset() {
        super.onReset();
        if(eventListener!=null){
            eventListener.onReset();
        }
    }
    @Override
    public void onStarted() {
        super.onStarted();
        if(eventListener!=null){
            eventListener.onStarted();
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();
        if(eventListener!=null){
            eventListener.onStopped();
        }
    }

    @Override
    public void onDisabled() {
        super.onDisabled();
        if(eventListener!=null){
            eventListener.onDisabled();
        }
    }
}
