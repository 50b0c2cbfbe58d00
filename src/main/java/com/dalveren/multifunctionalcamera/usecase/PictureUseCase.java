/*
 * Drives video recording on the inherited camera view and forwards the camera library's recording
 * events to the function's VideoListener. attach registers the listener, start records to the
 * function's resolved output file, pause stops an active recording, and detach unregisters the
 * listener and stops recording. pause, start, detach and every listener callback do nothing while
 * cameraView is null.
 */
package com.dalveren.multifunctionalcamera.usecase;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.VideoResult;
import com.dalveren.materialdialogs.Utils;
import com.dalveren.multifunctionalcamera.function.VideoFunction;
import com.dalveren.multifunctionalcamera.state.CameraLifecycle;

import java.io.File;

public class PictureUseCase extends UseCase<VideoFunction>
    implements
    CameraLifecycle {

  /**
   * Created during construction after super has run, so PictureListener reads the function's
   * listener once; a listener set on the function later is not picked up.
   */
  public CameraListener listener = new PictureListener();

  public PictureUseCase(VideoFunction function) {
    super(function);
  }

  @Override
  public void pause() {
    if (cameraView != null && cameraView.isTakingVideo()) {
      cameraView.stopVideo();
    }
  }

  @Override
  public void attach(CameraView cameraView) {
    cameraView.addCameraListener(listener);
  }

  @Override
  public void detach() {
    if (cameraView != null) {
      cameraView.removeCameraListener(listener);
      pause();
    }
  }

  @Override
  public void start() {
    // Start and pause both check isTakingVideo(), so each acts only in the opposite state and
    // repeated calls do nothing.
    if (cameraView != null && !cameraView.isTakingVideo()) {
      File file = Utils.resolveFile(cameraView.getContext().getApplicationContext(), function.outputFile);
      cameraView.takeVideo(file);
    }
  }

  public class PictureListener extends CameraListener {

    public VideoFunction.VideoListener callback;

    private PictureListener() {
      callback = function.getListener();
    }

    @Override
    public void onCameraError(CameraException exception) {
      // Errors are forwarded only for reason 5; all others are dropped.
      if (cameraView == null || callback == null) {
        return;
      }
      if (exception.getReason() == 5) {
        callback.onError(exception);
      }
    }

    @Override
    public void onVideoRecordingStart() {
      if (cameraView == null || callback == null) {
        return;
      }
      callback.onVideoStart();
    }

    @Override
    public void onVideoRecordingEnd() {
      if (cameraView == null || callback == null) {
        return;
      }
      callback.onVideoStop();
    }

    @Override
    public void onVideoTaken(VideoResult result) {
      if (cameraView == null || callback == null) {
        return;
      }
      File file = result.getFile();
      // start always records through takeVideo(File), so a null file here raises RuntimeException.
      if (file == null) {
        throw new RuntimeException("File is only available when takeVideo(File) is used.");
      }
      callback.onVideoSaved(file);
    }
  }
}
