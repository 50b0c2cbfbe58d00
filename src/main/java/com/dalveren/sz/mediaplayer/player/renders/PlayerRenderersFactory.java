package com.dalveren.sz.mediaplayer.player.renders;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.dalveren.sz.mediaplayer.renders.video.EventMediaCodecVideoRenderer;
import com.dalveren.sz.sszplayer.listeners.PlaybackStatsTracker;

import java.util.ArrayList;

/**
 * ExoPlayer's renderers, with a video renderer that feeds the stats tracker and, when given, the
 * player's own audio sink (the voice-over mixer).
 */
public class PlayerRenderersFactory extends DefaultRenderersFactory {
    public final PlaybackStatsTracker statsTracker;
    public final AudioSink audioSink;

    public PlayerRenderersFactory(Context context, PlaybackStatsTracker statsTracker, AudioSink audioSink,
            boolean enableDecoderFallback, int extensionRendererMode) {
        super(context);
        this.statsTracker = statsTracker;
        this.audioSink = audioSink;
        setEnableDecoderFallback(enableDecoderFallback);
        setExtensionRendererMode(extensionRendererMode);
    }

    @Override
    protected void buildVideoRenderers(Context context, int extensionRendererMode,
            MediaCodecSelector mediaCodecSelector, boolean enableDecoderFallback, Handler eventHandler,
            VideoRendererEventListener eventListener, long allowedVideoJoiningTimeMs,
            ArrayList<Renderer> out) {
        out.add(new EventMediaCodecVideoRenderer(context, statsTracker, mediaCodecSelector,
                allowedVideoJoiningTimeMs, enableDecoderFallback, eventHandler, eventListener,
                MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY));
    }

    @Override
    protected AudioSink buildAudioSink(Context context, boolean enableFloatOutput,
            boolean enableAudioTrackPlaybackParams, boolean enableOffload) {
        if (audioSink != null) {
            return audioSink;
        }
        return super.buildAudioSink(context, enableFloatOutput, enableAudioTrackPlaybackParams, enableOffload);
    }
}
