package com.dalveren.luban.module.fps.business;

import kotlin.reflect.KProperty;

public final class FpsCounterTask implements Runnable {

  public final LagDetector owner;

  public FpsCounterTask(LagDetector owner) {
    this.owner = owner;
  }


  @Override
  public final void run() {
    FpsCollector collector = this.owner.collector;
    KProperty[] properties = FpsCollector.PROPERTIES;
    collector.getLagCountAtomic2().incrementAndGet();
  }
}
