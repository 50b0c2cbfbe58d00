/*
 * A listener factory that keeps one NetworkHttpConfig and gives each create() call a new
 * MonitorHttpCallback built from it.
 */
package com.dalveren.sz.networkmonitor.mng;

import com.dalveren.sz.szhttp.RequestEventListener;

public final class MonitorHttpFactory implements RequestEventListener.ListenerFactory {

  public final NetworkHttpConfig config;

  public MonitorHttpFactory(NetworkHttpConfig config) {
    this.config = config;
  }

  @Override
  public final RequestEventListener create() {
    return new MonitorHttpCallback(config);
  }
}
