package com.dalveren.sz.mmsplayer.player.exoplayer.utils;

import com.google.android.exoplayer2.upstream.n;
import com.google.android.exoplayer2.upstream.z;

/**
 * Every a() call returns the one wrapped upstreamFactory, never a new instance.
 */
public class SourceFactoryAdapter implements n.a {

  public final z upstreamFactory;

  public SourceFactoryAdapter(z upstreamFactory) {
    this.upstreamFactory = upstreamFactory;
  }

  @Override
  public n a() {
    return upstreamFactory;
  }
}
