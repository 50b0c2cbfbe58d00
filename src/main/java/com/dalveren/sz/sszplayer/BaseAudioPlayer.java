package com.dalveren.sz.sszplayer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.dalveren.sz.exoplayer.BasePlayerFactory;
import com.dalveren.sz.player.base.BasePlayer;
import com.dalveren.sz.player.base.BasePlayerView;
import com.dalveren.sz.sszplayer.listeners.BandwidthWatcherListener;
import com.dalveren.sz.sszplayer.listeners.PlaybackStatsTracker;
import com.dalveren.sz.sszplayer.listeners.PlayerAnalyticsListener;
import com.dalveren.sz.sszplayer.listeners.PlayerLoadErrorListener;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

/**
 * The ExoPlayer-backed player view: each new engine gets a playback session (source, retries,
 * listeners) built from the view's options, and effects go to the GL preview.
 */
public class BaseAudioPlayer extends BasePlayerView<BasePlayer> {
    /** exeCommand code that reads back the effect the preview draws. */
    public static final int COMMAND_GET_RENDERABLE = 101;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Renderable effectInfo;

    public BaseAudioPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Builds the session of the engine just created, before it is set up. */
    @Override
    public void setInitOptions() {
        if (!(mMediaPlayer instanceof PlayerComponentFactory)) {
            return;
        }
        PlayerConfig config = new PlayerConfig();
        config.context = getContext();
        config.handler = mainHandler;
        config.url = mUrl;
        config.options = mConfiguration instanceof PlayerOptions ? (PlayerOptions) mConfiguration : null;
        config.retryPolicy = new RetryPolicy(config.options);
        config.eventListener = new PlaybackStatsTracker(mainHandler, this);
        config.bufferingListener = new PlayerLoadErrorListener(mainHandler, this);
        config.sourceListener = new BandwidthWatcherListener(mainHandler, this);
        config.progressListener = new PlayerAnalyticsListener(mainHandler, this, this);
        ((PlayerComponentFactory) mMediaPlayer).exoPlayer = new SourceProvider(config);
        config.ready = true;
    }

    @Override
    public Object exeCommand(int command, Object... args) {
        if (command == COMMAND_GET_RENDERABLE) {
            return renderView != null ? renderView.getRenderInfo() : effectInfo;
        }
        return super.exeCommand(command, args);
    }

    @Override
    public void setEffectInfo(Renderable renderable) {
        effectInfo = renderable;
        if (renderView != null) {
            renderView.setEffectInfo(renderable);
        }
    }

    /** Playback ended or failed: the mixed audio stops with the video. */
    public void onPlaybackStopped() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_ISPLAYING", false);
        onPlayEvent(3911, bundle);
    }

    /** Rebuilds the engine after a decoder failure and resumes at the given position (ms). */
    public void restartAt(int positionMs) {
        if (mMediaPlayer == null || mUrl == null) {
            return;
        }
        long position = positionMs;
        initPlayer();
        if (renderView != null) {
            renderView.setPlayer(mMediaPlayer);
        }
        startPrepare();
        mMediaPlayer.seekTo(position);
    }

    /** The track type (C.TRACK_TYPE_*) of the engine's renderer at the index, or -1. */
    public int getRendererType(int rendererIndex) {
        if (mMediaPlayer instanceof BasePlayerFactory) {
            return ((BasePlayerFactory) mMediaPlayer).getRendererType(rendererIndex);
        }
        return -1;
    }
}
