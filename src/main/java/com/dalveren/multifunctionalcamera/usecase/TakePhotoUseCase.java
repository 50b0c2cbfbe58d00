/*
 * Takes one photo per start and reports the outcome through the function's listener. start sets
 * the capturing flag, arms a five-second timer and requests a picture. PhotoCaptureListener then
 * either saves the picture on a worker thread or reports error reason 4, which comes from the
 * camera or the timer. Clearing capturing on attach, detach, camera open, save and error lets the
 * next start proceed.
 */
package com.dalveren.multifunctionalcamera.usecase;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.internal.WorkerHandler;
import com.dalveren.materialdialogs.MediaUtils;
import com.dalveren.multifunctionalcamera.FunctionalCameraView;
import com.dalveren.multifunctionalcamera.function.PhotoFunction;
import com.dalveren.multifunctionalcamera.state.CaptureStateControl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class TakePhotoUseCase extends UseCase <PhotoFunction> implements CaptureStateControl {
    public CameraListener listener = new TakePhotoUseCase.PhotoCaptureListener();
    public AtomicBoolean capturing = new AtomicBoolean(false);
    // reports a failed capture when no picture arrives within 5 seconds
    public CountDownTimer timeout = new CountDownTimer(5000L, 5000L) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // The timeout goes through the same error path: with a capture in flight, reason 4
            // reaches delegate.onError and clears capturing.
            listener.onCameraError(new CameraException(4));
        }
    };

    public TakePhotoUseCase(PhotoFunction function) {
        super(function);
    }

    @Override
    public void attach(CameraView cameraView) {
        cameraView.addCameraListener(listener);

        capturing.set(false);
    }

    @Override
    public void detach() {
        if (this.cameraView != null) {
            cameraView.removeCameraListener(listener);
        }

        capturing.set(false);
        // Cancelling here keeps a pending timeout from firing an error after detach.
        this.timeout.cancel();
    }

    @Override
    public void start() {
        // A second start while a capture is pending is ignored, as is any start before the view is
        // set and opened.
        if (this.cameraView != null && cameraView.isOpened() && !capturing.get()) {
            capturing.set(true);
            this.timeout.start();
            cameraView.takePicture();
        }
    }

    public class PhotoCaptureListener extends CameraListener {
        // the enclosing use case, read by PhotoSaveTask
        final TakePhotoUseCase useCase = TakePhotoUseCase.this;
        /**
         * Captured when the use case is constructed, so setting a listener on the function later
         * has no effect here.
         */
        public PhotoFunction.PhotoListener functionListener = function.getListener();
        /**
         * Each callback clears capturing before forwarding, so the app may call start again from
         * inside its own callback.
         */
        public PhotoFunction.PhotoListener delegate = new PhotoFunction.PhotoListener() {
            @Override
            public void onSaved(File file, File file1) {
                capturing.set(false);
                if (functionListener != null) {
                    functionListener.onSaved(file, file1);
                }

            }

            @Override
            public void onError(CameraException error) {
                capturing.set(false);
                if (functionListener != null) {
                    functionListener.onError(error);
                }

            }
        };

        private PhotoCaptureListener() {
        }

        @Override
        public void onCameraClosed() {
            timeout.cancel();
        }

        @Override
        public void onCameraError(CameraException error) {
            error.printStackTrace();
            if (cameraView != null && capturing.get()) {
                // Only reason 4, the code the timer also uses, ends the capture; other errors
                // leave capturing set.
                if (error.getReason() == 4) {
                    timeout.cancel();
                    delegate.onError(error);
                    FunctionalCameraView.LOG.e(error);
                }

            }
        }

        @Override
        public void onCameraOpened(CameraOptions event) {
            capturing.set(false);
        }

        @Override
        public void onPictureTaken(PictureResult picture) {
            // A picture arriving after a timeout is ignored, because the error path has already
            // cleared capturing.
            if (cameraView != null && capturing.get()) {
                timeout.cancel();
                File tempFile = MediaUtils.getTempFile(cameraView.getContext().getApplicationContext(), function.outputFile);
                File tempDir = tempFile.getParentFile();
                // For example, Temp_123.jpg gives Temp_thumb_123.jpg; a name without Temp_ is
                // unchanged, so the thumbnail would target the temp file itself.
                String thumbName = tempFile.getName().replaceFirst("Temp_", "Temp_thumb_");
                File thumbFile = new File(tempDir, thumbName);
                PhotoSaveTask saveTask = new PhotoSaveTask(this, picture, thumbFile, tempFile);
                // the files are written on the camera's fallback worker thread
                WorkerHandler.get("FallbackCameraThread").post(saveTask);
            }
        }

        /**
         * Decodes the picture at the requested size and rotation and scales it so its longer side
         * equals max(width, height) at the decoded aspect ratio. It writes the result as JPEG at
         * quality qty and returns dest, or null if decoding fails or anything throws.
         */
        public File writeToFile(int width, int height, int qty, PictureResult picture, File dest, int rotation) {
            FileOutputStream stream = null;
            try {
                FunctionalCameraView.LOG.w("writeToFile(): ", width, height, qty, rotation);
                BitmapFactory.Options opt = new BitmapFactory.Options();
                Bitmap decoded = MediaUtils.decodeBitmap(picture.getData(), width, height, opt, rotation);
                if (decoded != null) {
                    int bw = decoded.getWidth();
                    int bh = decoded.getHeight();
                    int max = Math.max(width, height);
                    float ratio = (float) bw / (float) bh;
                    int desiredW;
                    int desiredH;
                    // For example, 4000x3000 with width 1280 and height 720 gives ratio 1.33, so
                    // 1280x960; 3000x4000 gives 960x1280, and a square takes the else branch at
                    // max by max.
                    if (ratio > 1.0F) {
                        desiredW = max;
                        desiredH = (int) ((float) max / ratio);
                    } else {
                        desiredH = max;
                        desiredW = (int) ((float) max * ratio);
                    }

                    Bitmap bitmap = Bitmap.createScaledBitmap(decoded, desiredW, desiredH, true);
                    // createScaledBitmap can return the same bitmap when no scaling is needed, and
                    // recycling it then would break the compress below.
                    if (bitmap != decoded) {
                        decoded.recycle();
                    }

                    stream = new FileOutputStream(dest);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, qty, stream);
                    bitmap.recycle();
                    return dest;
                }

                return null;
            } catch (Exception e) {
                FunctionalCameraView.LOG.e("Error in TakePhotoUseCase.writeToFile(): ", e);
                return null;
            } finally {
                MediaUtils.closeQuietly(stream);
            }
        }
    }
}
