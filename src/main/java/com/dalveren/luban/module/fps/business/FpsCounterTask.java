/*
 * Runnable that adds one to its owner FpsCollector's atomic lag counter each time it runs.
 */
package com.dalveren.luban.module.fps.business;

public final class FpsCounterTask implements Runnable {

  public final FpsCollector owner;

  public FpsCounterTask(FpsCollector owner) {
    this.owner = owner;
  }


  @Override
  public final void run() {
    this.owner.getLagCountAtomic().incrementAndGet();
  }
}
