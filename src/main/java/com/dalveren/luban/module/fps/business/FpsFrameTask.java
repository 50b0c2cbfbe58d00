package com.dalveren.luban.module.fps.business;

public final class FpsFrameTask implements Runnable {

  public final FpsSampler owner;

  public FpsFrameTask(FpsSampler owner) {
    this.owner = owner;
  }


  @Override
  public void run() {
    // Fps is computed on every run, including the last one after pageState leaves 0.
    this.owner.collector.calculateFps();
    FpsCollector collector = this.owner.collector;
    // keeps sampling while the page state is 0
    if (collector.pageState == 0) {
      // Reposts this same instance, so one task object drives the whole sampling loop.
      collector.getFpsHandler2().postDelayed(this,
          (long) this.owner.collector.uiConfig.getSampleInterval());
    }
  }
}
