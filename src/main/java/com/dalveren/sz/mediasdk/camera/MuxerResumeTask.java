/*
 * Runnable that starts recording again for a job under the controller's lock. It first sets
 * needResume on the MP4 muxer if that muxer is paused, then prepares and starts the engine.
 */
package com.dalveren.sz.mediasdk.camera;

import android.text.TextUtils;

import com.dalveren.sz.mediacamera.channel.CameraMp4Muxer;
import com.dalveren.sz.mediacamera.channel.CameraMuxerChannel;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public final class MuxerResumeTask implements Runnable {
  public final CameraController controller;
  public final String jobId;

  public MuxerResumeTask(CameraController controller, String jobId) {
    this.controller = controller;
    this.jobId = jobId;
  }

  @Override
  public final void run() {
    CameraController controller = this.controller;
    String jobId = this.jobId;
    synchronized (controller) {
      // A null or empty jobId makes the whole task do nothing.
      if (!TextUtils.isEmpty(jobId)) {
        CameraMuxerChannel channel = controller.cameraEngine.muxerChannel;
        if (channel != null) {
          CameraMp4Muxer muxer = channel.muxer;
          // needResume is set only on a muxer that is paused; a missing channel or muxer still
          // lets recording start.
          if (muxer != null && muxer.isPaused) {
            FeatureToggle2.logInfo("SSZCameraMp4Muxer", "SSZCameraMp4Muxer resume");
            muxer.needResume = true;
          }
        }
        controller.cameraEngine.prepareRecord();
        controller.cameraEngine.startRecord(jobId);
      }
    }
  }
}
