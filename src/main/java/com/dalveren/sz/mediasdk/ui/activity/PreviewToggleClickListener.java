/*
 * Toggles template preview playback on each click, reading and updating the preview activity's
 * director, stop button and pendingRender flag.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.view.View;

public class PreviewToggleClickListener implements View.OnClickListener {

  public final SSZMediaTemplatePreviewActivity activity;

  public PreviewToggleClickListener(SSZMediaTemplatePreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Pausing shows the stop button and sets pendingRender, and resuming hides it and clears the
    // flag, so the flag follows the paused state set here.
    if (activity.previewDirector.isPlaying) {
      activity.videoStopButton.setVisibility(View.VISIBLE);
      activity.previewDirector.pause();
      activity.pendingRender = true;
    } else {
      activity.videoStopButton.setVisibility(View.INVISIBLE);
      activity.previewDirector.play();
      activity.pendingRender = false;
    }
  }
}
