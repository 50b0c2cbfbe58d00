/*
 * Supplies ExoPlayer building blocks to BasePlayerFactory, taking them from the attached exoPlayer
 * when one is set. Each create method lazily builds the component on that player and stores it
 * there, so later builds get the same bandwidth meter, load control and renderers factory. With no
 * player attached, each method returns a fresh default object, or the factory's own playback
 * handler looper. createLoadControl and createRenderersFactory treat the attached player as a
 * SourceProvider, so it must be one.
 */
package com.dalveren.sz.sszplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.dalveren.sz.exoplayer.BaseExoPlayer;
import com.dalveren.sz.exoplayer.BasePlayerFactory;
import com.dalveren.sz.exoplayer.DefaultSourceProvider;
import com.dalveren.sz.exoplayer.ExoSourceProvider;
import com.dalveren.sz.mediaplayer.player.renders.PlayerRenderersFactory;

public class PlayerComponentFactory
  extends BasePlayerFactory
{
  /**
   * Player whose components are reused. While it is null, every create method returns fresh
   * defaults.
   */
  public BaseExoPlayer exoPlayer;
  
  public PlayerComponentFactory(Context context)
  {
    super(context);
  }
  
  @Override
  public BandwidthMeter createBandwidthMeter()
  {
    BaseExoPlayer player = this.exoPlayer;
    BandwidthMeter bandwidthMeter;
    if (player != null)
    {
      if (player.bandwidthMeter == null) {
        player.bandwidthMeter = new DefaultBandwidthMeter.Builder(player.context).build();
      }
      bandwidthMeter = player.bandwidthMeter;
    }
    else
    {
      bandwidthMeter = null;
    }
    // The fresh meter is built only when no player is attached, because the branch above always
    // fills player.bandwidthMeter.
    return bandwidthMeter == null ? new DefaultBandwidthMeter.Builder(this.context).build() : bandwidthMeter;
  }
  
  @Override
  public ExoSourceProvider createMediaSourceProvider()
  {
    // When a player is attached, it serves as the source provider, so its createMediaSource builds
    // the media.
    ExoSourceProvider provider = this.exoPlayer;
    if (provider == null) {
      return new DefaultSourceProvider(this.context);
    }
    return provider;
  }
  
  @Override
  public LoadControl createLoadControl()
  {
    BaseExoPlayer player = this.exoPlayer;
    LoadControl loadControl;
    if (player != null)
    {
      SourceProvider provider = (SourceProvider)player;
      if (provider.loadControl == null) {
        provider.loadControl = new DefaultLoadControl();
      }
      loadControl = provider.loadControl;
    }
    else
    {
      loadControl = null;
    }
    if (loadControl == null) {
      return new DefaultLoadControl();
    }
    return loadControl;
  }
  
  @Override
  public Looper createPlaybackLooper()
  {
    BaseExoPlayer player = this.exoPlayer;
    Handler handler;
    if (player != null) {
      handler = player.handler;
    } else {
      handler = null;
    }
    if (handler != null) {
      return handler.getLooper();
    }
    // Without a player handler, the factory's own playbackHandler looper drives playback.
    return this.playbackHandler.getLooper();
  }
  
  @Override
  public RenderersFactory createRenderersFactory()
  {
    BaseExoPlayer player = this.exoPlayer;
    RenderersFactory factory;
    if (player != null)
    {
      SourceProvider provider = (SourceProvider)player;
      if (provider.renderersFactory == null) {
        // Built once from the player's context, renderer listener, config audio sink and extension
        // renderer mode, then kept on the player for reuse.
        provider.renderersFactory = new PlayerRenderersFactory(provider.context, provider.rendererListener, provider.config.audioSink, false, provider.extensionRendererMode);
      }
      factory = provider.renderersFactory;
    }
    else
    {
      factory = null;
    }
    if (factory == null) {
      return new DefaultRenderersFactory(this.context);
    }
    return factory;
  }
}
