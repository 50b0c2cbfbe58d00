package com.dalveren.multifunctionalcamera.usecase;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.q;
import com.dalveren.materialdialogs.Utils;
import com.dalveren.multifunctionalcamera.function.VideoFunction;
import com.dalveren.multifunctionalcamera.state.CameraLifecycle;

import java.io.File;

/**
 * Forwards recording events from the camera view to the VideoFunction's listener.
 */
public class PictureUseCase extends UseCase<VideoFunction>
    implements
    CameraLifecycle {

  /**
   * This is built in a field initializer, which runs after super(function), so PictureListener can
   * read function. The listener is fetched once here.
   */
  public com.otaliastudios.cameraview.b listener = new PictureListener();

  public PictureUseCase(VideoFunction function) {
    super(function);
  }

  @Override
  public void pause() {
    if (cameraView != null && cameraView.s.Q()) {
      cameraView.s.P0();
      cameraView.n.post(new com.otaliastudios.cameraview.g(cameraView));
    }
  }

  @Override
  public void attach(CameraView cameraView) {
    cameraView.w.add(listener);
  }

  @Override
  public void detach() {
    if (cameraView != null) {
      cameraView.w.remove(listener);
      pause();
    }
  }

  @Override
  public void start() {
    // Start and pause both check cameraView.s.Q(), so each acts only in the opposite state and
    // repeated calls do nothing.
    if (cameraView != null && !cameraView.s.Q()) {
      File file = Utils.resolveFile(cameraView.getContext().getApplicationContext(), function.outputFile);
      q.a stub = new q.a();
      cameraView.s.R0(stub, file, null);
      cameraView.n.post(new com.otaliastudios.cameraview.f(cameraView));
    }
  }

  public class PictureListener extends com.otaliastudios.cameraview.b {

    public VideoFunction.VideoListener callback;

    private PictureListener() {
      callback = function.getListener();
    }

    @Override
    public void b(com.otaliastudios.cameraview.a exception) {
      // Every event is dropped while there is no camera view or no listener.
      if (cameraView == null || callback == null) {
        return;
      }
      // Only errors with code 5 reach the listener. All other codes are ignored.
      if (exception.a == 5) {
        callback.onError(exception);
      }
    }

    @Override
    public void f() {
      if (cameraView == null || callback == null) {
        return;
      }
      callback.onStart();
    }

    @Override
    public void g() {
      if (cameraView == null || callback == null) {
        return;
      }
      callback.onStop();
    }

    @Override
    public void h(q result) {
      if (cameraView == null || callback == null) {
        return;
      }
      File file = result.a;
      // A result without a file throws here instead of going to onError.
      if (file == null) {
        throw new RuntimeException("File is only available when takeVideo(File) is used.");
      }
      callback.onSaved(file);
    }
  }
}
