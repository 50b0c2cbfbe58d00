package com.dalveren.sz.exoplayer;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.dalveren.sz.sszplayer.PlayerConfig;
import com.dalveren.sz.sszplayer.RetryPolicy;
import com.dalveren.sz.sszplayer.listeners.BandwidthWatcherListener;
import com.dalveren.sz.sszplayer.listeners.PlaybackStatsTracker;
import com.dalveren.sz.sszplayer.listeners.PlayerLoadErrorListener;

/**
 * One playback session of an ExoPlayer-backed player: the URL and the listeners, handler, retry
 * policy and cache choice that its config names. The player attaches itself once it is built;
 * the session then hands it its analytics listener and volume.
 */
public abstract class BaseExoPlayer implements ExoSourceProvider {
    public final PlayerConfig config;
    public final Context context;
    public final Handler handler;
    public String url;
    public final RetryPolicy retryPolicy;
    public final BandwidthWatcherListener bandwidthListener;
    public final PlayerLoadErrorListener mediaSourceListener;
    public final PlaybackStatsTracker rendererListener;
    public final boolean cacheEnabled;
    public final int extensionRendererMode;
    public BandwidthMeter bandwidthMeter;
    public SimpleExoPlayer player;
    public float volume = 1f;

    public BaseExoPlayer(PlayerConfig config) {
        this.config = config;
        this.context = config.context;
        this.handler = config.handler;
        this.url = config.url;
        this.retryPolicy = config.retryPolicy;
        this.bandwidthListener = config.sourceListener;
        this.mediaSourceListener = config.bufferingListener;
        this.rendererListener = config.eventListener;
        this.cacheEnabled = config.options != null && config.options.enableCache;
        this.extensionRendererMode = config.options != null && config.options.useExtensionRenderers
                ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
    }

    /** Binds the session to the player that will play it. */
    public void attach(SimpleExoPlayer player) {
        this.player = player;
        if (config.progressListener != null) {
            player.addAnalyticsListener(config.progressListener);
        }
        player.setVolume(volume);
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume);
        }
    }
}
