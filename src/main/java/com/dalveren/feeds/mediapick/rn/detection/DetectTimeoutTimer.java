/*
 * A countdown that settles one detection promise in one of two ways. It answers early on the first
 * tick where the task still runs and the state's stored result is a nice shot, or it answers when
 * the countdown ends with whatever result is stored. Both paths clear the state's task reference
 * and resolve with buildDetectMap(jobId, position).
 */
package com.dalveren.feeds.mediapick.rn.detection;

import android.os.CountDownTimer;

import com.facebook.react.bridge.Promise;
import com.dalveren.feeds.mediapick.MediaPickUtils;
import com.dalveren.sz.mediasdk.function.detect.task.DetectTask;

public class DetectTimeoutTimer extends CountDownTimer {
  public final HumanDetectController owner;
  public final DetectTask task;
  public final HumanDetectController.DetectState state;
  public final Promise promise;
  public final String jobId;
  public final int position;
  /**
   * Set by whichever of onTick or onFinish resolves first, so the promise is resolved at most once
   * even though ticks can keep arriving after the early answer.
   */
  public boolean finished = false;

  public DetectTimeoutTimer(HumanDetectController owner, long millisInFuture, long countDownInterval, DetectTask task, HumanDetectController.DetectState state, Promise promise, String jobId, int position) {
    super(millisInFuture, countDownInterval);
    this.owner = owner;
    this.task = task;
    this.state = state;
    this.promise = promise;
    this.jobId = jobId;
    this.position = position;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    if (task.isRunning() && !finished && state.detectResult != null
        && state.detectResult.humanInfo != null && owner.isNiceShot(state.detectResult.humanInfo.existence,
        state.detectResult.humanInfo.confidence)) {
      task.cancel();
      if (!finished) {
        finished = true;
        owner.clearDetectTask(state);
        MediaPickUtils.logInfo("FeedMediaSelectModule", "MediaDetection wait...");
        promise.resolve(owner.buildDetectMap(jobId, position));
      }
    }
  }

  @Override
  public void onFinish() {
    if (!finished) {
      finished = true;

      // At timeout the map reports false when no nice result is stored for position.
      promise.resolve(owner.buildDetectMap(jobId, position));
      owner.clearDetectTask(state);
      MediaPickUtils.logInfo("FeedMediaSelectModule", "MediaDetection timeout...");
      if (task != null) {
        task.cancel();
      }
    }
  }
}
