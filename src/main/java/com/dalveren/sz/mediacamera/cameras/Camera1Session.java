package com.dalveren.sz.mediacamera.cameras;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;

import com.dalveren.sz.mediacamera.contracts.camera.CameraSession;
import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper;
import com.dalveren.sz.mediacamera.video.VideoFrameDispatcher;

import java.io.IOException;
import java.util.List;

/**
 * An open android.hardware.Camera previewing into the helper's texture, with NV21 preview
 * buffers handed to the dispatcher and given back to the camera once used.
 */
public class Camera1Session implements CameraSession, Camera.PreviewCallback {
    public final Camera camera;
    public final Camera.CameraInfo info;
    public final SurfaceTextureHelper helper;
    public final VideoFrameDispatcher dispatcher;
    public final int width;
    public final int height;
    public boolean stopped;

    Camera1Session(int cameraId, int width, int height, int frameRate, SurfaceTextureHelper helper,
                   VideoFrameDispatcher dispatcher) throws IOException {
        this.helper = helper;
        this.dispatcher = dispatcher;
        info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        camera = Camera.open(cameraId);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = closestSize(parameters.getSupportedPreviewSizes(), width, height);
        this.width = size.width;
        this.height = size.height;
        parameters.setPreviewSize(size.width, size.height);
        parameters.setPreviewFormat(ImageFormat.NV21);
        int[] range = closestFpsRange(parameters.getSupportedPreviewFpsRange(), frameRate * 1000);
        if (range != null) {
            parameters.setPreviewFpsRange(range[0], range[1]);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        camera.setParameters(parameters);
        camera.setPreviewTexture(helper.surfaceTexture);
        int bufferSize = size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
        for (int i = 0; i < 3; i++) {
            camera.addCallbackBuffer(new byte[bufferSize]);
        }
        camera.setPreviewCallbackWithBuffer(this);
        camera.startPreview();
    }

    static Camera.Size closestSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size best = sizes.get(0);
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // preview sizes are landscape; the requested size may be portrait
            long diff = Math.abs(size.width - Math.max(width, height)) + Math.abs(size.height - Math.min(width, height));
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }

    static int[] closestFpsRange(List<int[]> ranges, int fps) {
        int[] best = null;
        for (int[] range : ranges) {
            if (range[0] <= fps && fps <= range[1] && (best == null || range[1] - range[0] < best[1] - best[0])) {
                best = range;
            }
        }
        return best;
    }

    /** Clockwise turn of the frames for a portrait screen. */
    public int getFrameOrientation() {
        return info.orientation;
    }

    public boolean isFrontFacing() {
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (stopped || dispatcher == null) {
            camera.addCallbackBuffer(data);
            return;
        }
        dispatcher.onPreviewData(data, width, height, getFrameOrientation(), SystemClock.elapsedRealtimeNanos(),
                buffer -> {
                    if (!stopped) {
                        camera.addCallbackBuffer(buffer);
                    }
                });
    }

    @Override
    public void setFlashOn(boolean on) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    @Override
    public void setZoom(float zoom) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            int max = parameters.getMaxZoom();
            parameters.setZoom(Math.max(0, Math.min(max, Math.round(zoom * max))));
            camera.setParameters(parameters);
        }
    }

    @Override
    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        camera.setPreviewCallbackWithBuffer(null);
        camera.stopPreview();
        camera.release();
    }
}
