package com.dalveren.multifunctionalcamera;

import android.content.Context;
import android.widget.FrameLayout;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.dalveren.multifunctionalcamera.function.CameraFunction;
import com.dalveren.multifunctionalcamera.function.CameraFunction2;
import com.dalveren.multifunctionalcamera.function.PhotoFunction;
import com.dalveren.multifunctionalcamera.function.ScanFunction;
import com.dalveren.multifunctionalcamera.function.VideoFunction;
import com.dalveren.multifunctionalcamera.listener.CameraEventListener;
import com.dalveren.multifunctionalcamera.listener.CompositeCameraListener;
import com.dalveren.multifunctionalcamera.usecase.LivenessCheckUseCase;
import com.dalveren.multifunctionalcamera.usecase.PictureUseCase;
import com.dalveren.multifunctionalcamera.usecase.ScanUseCase;
import com.dalveren.multifunctionalcamera.usecase.TakePhotoUseCase;
import com.dalveren.multifunctionalcamera.usecase.UseCase;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera preview that runs one function at a time (scan, photo or video): setFunction picks
 * the use case for the function's type and attaches it to the camera.
 */
public class FunctionalCameraView extends FrameLayout {
    public static final CameraLogger LOG = CameraLogger.create("FunctionalCameraView");

    public final CameraView cameraView;
    public final List<CameraEventListener> eventListeners = new ArrayList<>();
    public UseCase<?> useCase;

    public FunctionalCameraView(Context context) {
        super(context);
        cameraView = new CameraView(context);
        addView(cameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cameraView.addCameraListener(new CompositeCameraListener(eventListeners));
    }

    public void addEventListener(CameraEventListener listener) {
        eventListeners.add(listener);
    }

    /**
     * Detaches the running use case and attaches the one for the new function.
     */
    public void setFunction(CameraFunction2<?> function) {
        if (useCase != null) {
            useCase.detach();
            useCase.cameraView = null;
        }
        useCase = createUseCase(function);
        if (useCase != null) {
            useCase.attach(cameraView);
            useCase.cameraView = cameraView;
        }
    }

    public static UseCase<?> createUseCase(CameraFunction2<?> function) {
        if (function instanceof ScanFunction) {
            return new ScanUseCase((ScanFunction) function);
        } else if (function instanceof PhotoFunction) {
            return new TakePhotoUseCase((PhotoFunction) function);
        } else if (function instanceof VideoFunction) {
            return new PictureUseCase((VideoFunction) function);
        } else if (function instanceof CameraFunction) {
            return new LivenessCheckUseCase((CameraFunction) function);
        }
        LOG.e("no use case for function", function == null ? null : function.functionType);
        return null;
    }

    public void start() {
        if (useCase != null) {
            useCase.start();
        }
    }

    public void pause() {
        if (useCase != null) {
            useCase.pause();
        }
    }

    /**
     * 0 is the back camera, 1 the front one.
     */
    public void setFacingMode(int facingMode) {
        cameraView.setFacing(facingMode == 1 ? Facing.FRONT : Facing.BACK);
    }

    /**
     * 0 off, 1 on, 2 auto.
     */
    public void setFlashMode(int flashMode) {
        cameraView.setFlash(flashMode == 1 ? Flash.ON : flashMode == 2 ? Flash.AUTO : Flash.OFF);
    }

    public void setTorch(boolean on) {
        cameraView.setFlash(on ? Flash.TORCH : Flash.OFF);
    }

    public void open() {
        cameraView.open();
    }

    public void close() {
        cameraView.close();
    }

    public void destroy() {
        if (useCase != null) {
            useCase.detach();
            useCase.cameraView = null;
            useCase = null;
        }
        eventListeners.clear();
        cameraView.destroy();
    }

    public void dispatchError(CameraException error) {
        for (CameraEventListener listener : eventListeners) {
            listener.onCameraError(error);
        }
    }
}
