/*
 * Callbacks for a countdown: onTick receives the milliseconds left and the interval, and onFinish
 * signals the end.
 */
package com.dalveren.luban.threads.timer;

public interface CountDownListener {

  void onTick(long millisUntilFinished, long interval);

  void onFinish();
}
