package com.dalveren.sz.mediacamera.apis;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.dalveren.sz.mediacamera.cameras.SSZCameraCapturer;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturer;
import com.dalveren.sz.mediacamera.contracts.source.SourceController;

import java.util.Collections;

/**
 * Touches on the preview: a pinch zooms the camera, a tap focuses where it lands. Zoom runs from
 * 0 (none) to 1 (the camera's most) and is reported to the zoom listener.
 */
public class CameraGestureHandler implements View.OnTouchListener {
    public final CameraCapturer capturer;
    public final ScaleGestureDetector scaleDetector;
    public float zoom;
    public SourceController.ZoomListener zoomListener;

    public CameraGestureHandler(Context context, CameraCapturer capturer) {
        this.capturer = capturer;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(zoom + (detector.getScaleFactor() - 1.0F));
                return true;
            }
        });
    }

    public void setZoom(float value) {
        zoom = Math.max(0.0F, Math.min(1.0F, value));
        if (capturer instanceof SSZCameraCapturer) {
            SSZCameraCapturer camera = (SSZCameraCapturer) capturer;
            if (camera.session != null && camera.cameraHandler != null) {
                float target = zoom;
                camera.cameraHandler.post(() -> {
                    if (camera.session != null) {
                        camera.session.setZoom(target);
                    }
                });
            }
        }
        if (zoomListener != null) {
            zoomListener.onZoomChanged(zoom);
        }
    }

    /** Focuses at a point given as fractions (0..1) of the preview's width and height. */
    public void focusAt(float ratioX, float ratioY) {
        if (!(capturer instanceof SSZCameraCapturer)) {
            return;
        }
        SSZCameraCapturer camera = (SSZCameraCapturer) capturer;
        if (camera.cameraHandler == null) {
            return;
        }
        camera.cameraHandler.post(() -> {
            if (camera.session == null) {
                return;
            }
            Camera device = camera.session.camera;
            try {
                Camera.Parameters parameters = device.getParameters();
                if (parameters.getMaxNumFocusAreas() > 0) {
                    // camera focus areas run from -1000 to 1000 on both axes
                    int x = (int) (ratioX * 2000 - 1000);
                    int y = (int) (ratioY * 2000 - 1000);
                    Rect area = new Rect(Math.max(-1000, x - 100), Math.max(-1000, y - 100),
                            Math.min(1000, x + 100), Math.min(1000, y + 100));
                    parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    device.setParameters(parameters);
                    device.autoFocus(null);
                }
            } catch (RuntimeException ignored) {
                // the camera refused the focus area; it keeps its own focus
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !scaleDetector.isInProgress()
                && view.getWidth() > 0 && view.getHeight() > 0) {
            focusAt(event.getX() / view.getWidth(), event.getY() / view.getHeight());
            view.performClick();
        }
        return true;
    }
}
