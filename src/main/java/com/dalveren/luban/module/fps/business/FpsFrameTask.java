/*
 * Runnable that recomputes its owner FpsCollector's frame rate. It then reposts itself on the
 * owner's handler after the configured interval, but only while the page state is 0.
 */
package com.dalveren.luban.module.fps.business;

public final class FpsFrameTask implements Runnable {

  public final FpsCollector owner;

  public FpsFrameTask(FpsCollector owner) {
    this.owner = owner;
  }


  @Override
  public void run() {
    // The calculation runs before the state check, so one last sample is taken on the run where
    // the state has already changed.
    this.owner.calculateFps();
    FpsCollector collector = this.owner;
    // keeps sampling while the page state is 0
    if (collector.getPageState() == 0) {
      // Reposting this same instance keeps a single sampling loop going. Once the state leaves 0
      // the loop ends, and it resumes only when something posts the task again.
      collector.getFpsHandler().postDelayed(this,
          (long) collector.getUiConfig().getFpsCollectInternal());
    }
  }
}
