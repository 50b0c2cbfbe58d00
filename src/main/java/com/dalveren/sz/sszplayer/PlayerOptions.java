/*
 * Tunable playback settings for the texture-backed ExoPlayer setup. Instances also act as the
 * RetryPolicy host. The defaults are: cache off, maxBufferSeconds 18, up to 3 retries spaced 3
 * seconds apart, and no extension renderers.
 */
package com.dalveren.sz.sszplayer;

import com.dalveren.sz.exoplayer.ExoPlayerCreator;
import com.dalveren.sz.player.config.ExoTexturePlayerConfig;
import com.dalveren.sz.player.render.texture.TextureViewFactory;
import com.dalveren.sz.sszplayer.render.PlayerRenderFactory;
import com.dalveren.sz.sszplayer.render.ViewRenderFactory;

public class PlayerOptions
  extends ExoTexturePlayerConfig
  implements RetryPolicy.PlayerHost
{
  public boolean enableCache = false;
  public int maxBufferSeconds = 18;
  public int maxRetryCount = 3;
  public int retryDelaySeconds = 3;
  public boolean useExtensionRenderers = false;
  
  @Override
  public void init()
  {
    this.player = new ExoPlayerCreator();
    this.renderer = new TextureViewFactory();
    this.player = new PlayerRenderFactory();
    this.renderer = new ViewRenderFactory();
  }
}
