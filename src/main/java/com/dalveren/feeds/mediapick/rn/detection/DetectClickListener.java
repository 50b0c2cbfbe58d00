/*
 * Holds the controller, camera view, sample hint view and activity that onCameraViewCreated hands
 * over when it builds the sample hint, so a click on that hint can reach all four. The fields are
 * final and set only by the constructor.
 */
package com.dalveren.feeds.mediapick.rn.detection;

import com.dalveren.feeds.mediapick.ui.view.SampleHintView;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.iview.ViewRectCallback;

public class DetectClickListener implements SampleHintView.OnSampleClickListener {

  public final HumanDetectController owner;
  public final ViewRectCallback cameraView;
  public final SampleHintView hintView;
  public final SSZMediaActivity activity;

  public DetectClickListener(HumanDetectController owner, ViewRectCallback cameraView, SampleHintView hintView, SSZMediaActivity activity) {
    this.owner = owner;
    this.cameraView = cameraView;
    this.hintView = hintView;
    this.activity = activity;
  }

}
