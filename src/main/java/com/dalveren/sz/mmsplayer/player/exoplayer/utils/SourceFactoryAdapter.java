/*
 * Adapts one FileDataSource to DataSource.Factory by returning that same instance from every
 * createDataSource call, so all callers share one source object.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.utils;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

public class SourceFactoryAdapter implements DataSource.Factory {

  public final FileDataSource upstreamFactory;

  public SourceFactoryAdapter(FileDataSource upstreamFactory) {
    this.upstreamFactory = upstreamFactory;
  }

  @Override
  public DataSource createDataSource() {
    return upstreamFactory;
  }
}
