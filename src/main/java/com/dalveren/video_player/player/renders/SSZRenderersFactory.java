package com.dalveren.video_player.player.renders;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.spherical.CameraMotionRenderer;
import com.dalveren.video_player.audio.EventForwardingAudioRenderer;
import com.dalveren.video_player.audio.FfmpegAudioRenderer;
import com.dalveren.video_player.contract.PlaybackEventContract;
import com.dalveren.video_player.video.EventForwardingVideoRenderer;
import com.dalveren.video_player.video.FfmpegVideoRenderer;

import java.util.ArrayList;

public class SSZRenderersFactory implements RenderersFactory {

    public final Context context;
    public PlaybackEventContract eventListener;
    // use FFMpeg renderer
    public boolean enableVideo;
    // use FFMpeg render
    public boolean enableAudio;
    public MediaCodecSelector codecSelector;

    public SSZRenderersFactory(Context context, PlaybackEventContract eventListener, boolean enableFfmFps, boolean enableFFMpegAudio) {
        this.context = context;
        this.enableVideo = enableFfmFps;
        this.enableAudio = enableFfmFps;
        this.codecSelector = MediaCodecSelector.DEFAULT;
        this.eventListener = eventListener;
        enableAudio = enableFFMpegAudio;
        enableVideo = enableFfmFps;
    }

    @Override
    public Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoListener, AudioRendererEventListener audioListener, TextOutput textOutput, MetadataOutput metadataOutput, DrmSessionManager<FrameworkMediaCrypto> drmManager) {
        DrmSessionManager<FrameworkMediaCrypto> drmSessionManager = drmManager == null ? null : drmManager;
        ArrayList<Renderer> renderersList = new ArrayList();
        Context context2 = this.context;
        boolean enableVideo = this.enableVideo;
        MediaCodecSelector codecSelector = MediaCodecSelector.DEFAULT;
        long allowedVideoJoiningTimeMs = 5000;
        boolean enableDecoderFallback = false;
        boolean playClearSamplesWithoutKeys = false;
        if (enableVideo) {
            renderersList.add(new FfmpegVideoRenderer(allowedVideoJoiningTimeMs, eventHandler, videoListener, 50, eventListener));
        }
        renderersList.add(new EventForwardingVideoRenderer(context2, eventListener, codecSelector, allowedVideoJoiningTimeMs, drmSessionManager, playClearSamplesWithoutKeys, enableDecoderFallback, eventHandler, videoListener, 50));
        Context context = this.context;
        boolean enableAudio = this.enableAudio;
        AudioProcessor[] processors = new AudioProcessor[0];
        if (enableAudio) {
            renderersList.add(new FfmpegAudioRenderer(eventListener, eventHandler, audioListener, processors));
        }

        MediaCodecSelector mediaCodecSelector = codecSelector;
        AudioProcessor[] audioProcessors = processors;
        renderersList.add(new EventForwardingAudioRenderer(context, eventListener,mediaCodecSelector, drmSessionManager, playClearSamplesWithoutKeys, enableDecoderFallback, eventHandler, audioListener, new DefaultAudioSink(AudioCapabilities.getCapabilities(context),audioProcessors)));
        renderersList.add(new TextRenderer(textOutput, eventHandler.getLooper()));
        renderersList.add(new MetadataRenderer(metadataOutput, eventHandler.getLooper()));
        renderersList.add(new CameraMotionRenderer());
        return (Renderer[])renderersList.toArray(new Renderer[0]);

    }

}
