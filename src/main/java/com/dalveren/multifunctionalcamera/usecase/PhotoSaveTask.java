/*
 * Writes one captured picture twice through the capture listener's writeToFile: first as a
 * thumbnail, then as the full photo. It then reports the outcome to the listener's delegate. Size,
 * quality and rotation all come from the listener's use case function. That function must be a
 * PhotoFunction, or the casts throw ClassCastException.
 */
package com.dalveren.multifunctionalcamera.usecase;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.PictureResult;
import com.dalveren.multifunctionalcamera.FunctionalCameraView;
import com.dalveren.multifunctionalcamera.function.CameraFunction2;
import com.dalveren.multifunctionalcamera.function.PhotoFunction;

import java.io.File;

public class PhotoSaveTask implements Runnable {

    /**
     * Source of the function settings, the file writer and the delegate that receives the result.
     */
    public final TakePhotoUseCase.PhotoCaptureListener callback;
    public final PictureResult frame;
    /**
     * Destination of the thumbnail.
     */
    public final File primaryFile;
    /**
     * Destination of the full-size photo.
     */
    public final File secondaryFile;

    public PhotoSaveTask(TakePhotoUseCase.PhotoCaptureListener callback, PictureResult frame, File primaryFile, File secondaryFile) {
        this.callback = callback;
        this.frame = frame;
        this.primaryFile = primaryFile;
        this.secondaryFile = secondaryFile;
    }

    @Override
    public void run() {
        FunctionalCameraView.LOG.w("Saving photo to file...");
        CameraFunction2 function = callback.useCase.function;

        // Rotation chosen from the frame's rotation, its size and the requested orientation; -1 when none applies
        int rotation = -1;
        // Examples: rotation 0 with a 1080x1920 frame and LANDSCAPE gives 270, and a 1920x1080
        // frame with PORTRAIT gives 90. A square frame at rotation 0, or a rotation other than 0,
        // 90, 180 or 270, keeps -1.
        switch (frame.getRotation()) {
            case 0:
                rotation = frame.getSize().getWidth() < frame.getSize().getHeight()
                        ? (((PhotoFunction) function).orientation == PhotoFunction.Orientation.LANDSCAPE
                        ? 270
                        : -1)
                                : (frame.getSize().getWidth() > frame.getSize().getHeight()
                        ? (((PhotoFunction) function).orientation == PhotoFunction.Orientation.PORTRAIT ? 90 : -1)
                        : -1);
                break;
            case 180:
                rotation =
                        ((PhotoFunction) function).orientation == PhotoFunction.Orientation.PORTRAIT
                                ? 90
                                : -1;
                break;
            case 90:
            case 270:
                rotation = ((PhotoFunction) function).orientation == PhotoFunction.Orientation.LANDSCAPE
                        ? 0
                        : -1;
                break;
        }
        // A width or height of zero or less becomes Integer.MAX_VALUE, the largest possible bound.
        // A quality of zero or less falls back to 100.
        int maxWidth = ((PhotoFunction) function).width > 0 ? ((PhotoFunction) function).width : Integer.MAX_VALUE;
        int maxHeight =
                ((PhotoFunction) function).height > 0 ? ((PhotoFunction) function).height : Integer.MAX_VALUE;
        int quality = ((PhotoFunction) function).quality > 0 ? (((PhotoFunction) function).quality) : 100;
        // Thumbnail settings fall back to the main photo's values, so with no thumbnail settings
        // both files get the same bounds and quality.
        int thumbMaxWidth = ((PhotoFunction) function).thumbWidth > 0 ?
                ((PhotoFunction) function).thumbWidth
                : maxWidth;
        int thumbMaxHeight = ((PhotoFunction) function).thumbHeight > 0 ?
                ((PhotoFunction) function).thumbHeight
                : maxHeight;
        int thumbQuality = ((PhotoFunction) function).thumbQuality > 0 ?
                ((PhotoFunction) function).thumbQuality
                : quality;

        File thumbnailFile = callback.writeToFile(thumbMaxWidth,
                thumbMaxHeight, thumbQuality, frame, primaryFile, rotation);
        File photoFile = callback.writeToFile(maxWidth, maxHeight, quality,
                frame, secondaryFile, rotation);

        // Only the full photo decides success; a null thumbnail still reaches onSaved.
        if (photoFile != null) {
            this.callback.delegate.onSaved(photoFile, thumbnailFile);
        } else {
            this.callback.delegate.onError(new CameraException(4));
        }
    }
}
