package com.dalveren.sz.networkmonitor.mng;

import com.dalveren.sz.szhttp.HttpEventListener;

public final class MonitorHttpFactory implements HttpEventListener.ListenerFactory {

  public final NetworkHttpConfig config;

  public MonitorHttpFactory(NetworkHttpConfig config) {
    this.config = config;
  }

  /**
   * Every call builds a fresh callback bound to this same config.
   */
  @Override
  public final HttpEventListener create() {
    return new MonitorHttpCallback(config);
  }
}
