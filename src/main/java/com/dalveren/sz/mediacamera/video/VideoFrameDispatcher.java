package com.dalveren.sz.mediacamera.video;

import android.graphics.ImageFormat;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.apis.internal.CameraEventDispatcher;
import com.dalveren.sz.mediacamera.cameras.SSZCameraCapturer;
import com.dalveren.sz.mediacamera.contracts.PreviewFrame;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCallback;
import com.dalveren.sz.mediacamera.contracts.camera.FrameListener;
import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper;
import com.dalveren.sz.mediacamera.render.RenderSurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where the camera's frames go: texture frames to the preview and the frame listeners, preview
 * buffers to the frame listeners (detection) and the video source (recording), after which the
 * buffer goes back to the camera.
 */
public class VideoFrameDispatcher implements SurfaceTextureHelper.TextureListener {
    public final CameraEventDispatcher eventDispatcher;
    public final SurfaceTextureHelper surfaceTextureHelper;
    public final RenderSurfaceView renderView;
    public final SSZMediaVideoSource videoSource;
    public final List<FrameListener> frameListeners = new CopyOnWriteArrayList<>();
    public volatile int frameWidth;
    public volatile int frameHeight;
    public volatile int frameRotation;
    public boolean firstFrameSent;

    public VideoFrameDispatcher(CameraEventDispatcher eventDispatcher, SurfaceTextureHelper surfaceTextureHelper,
                                RenderSurfaceView renderView, SSZMediaVideoSource videoSource) {
        this.eventDispatcher = eventDispatcher;
        this.surfaceTextureHelper = surfaceTextureHelper;
        this.renderView = renderView;
        this.videoSource = videoSource;
    }

    public void addFrameListener(FrameListener listener) {
        if (listener != null && !frameListeners.contains(listener)) {
            frameListeners.add(listener);
        }
    }

    public void onCameraOpened(SSZCameraCapturer capturer) {
        firstFrameSent = false;
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.startListening(this);
        }
        if (eventDispatcher != null) {
            eventDispatcher.dispatch(CameraEventDispatcher.EVENT_CAMERA_OPENED, null);
        }
        for (FrameListener listener : frameListeners) {
            listener.onReady();
        }
    }

    public void onCameraError(String message) {
        if (eventDispatcher != null) {
            eventDispatcher.dispatchError(CameraEventDispatcher.EVENT_CAMERA_ERROR, message);
        }
    }

    public void onPreviewData(byte[] data, int width, int height, int rotation, long timestampNs,
                              CameraCallback callback) {
        frameWidth = width;
        frameHeight = height;
        frameRotation = rotation;
        for (FrameListener listener : frameListeners) {
            listener.onFrame(data, width, height, rotation, ImageFormat.NV21, timestampNs, callback);
        }
        if (videoSource != null) {
            videoSource.onPreviewData(data, width, height, rotation, timestampNs);
        }
        callback.onBufferReleased(data);
    }

    @Override
    public void onTextureFrameAvailable(int textureId, float[] transformMatrix, long timestampNs) {
        if (frameWidth == 0) {
            return;
        }
        if (!firstFrameSent && eventDispatcher != null) {
            firstFrameSent = true;
            eventDispatcher.dispatch(CameraEventDispatcher.EVENT_FIRST_FRAME, null);
        }
        SSZMatrix4 transform = new SSZMatrix4();
        System.arraycopy(transformMatrix, 0, transform.val, 0, 16);
        for (FrameListener listener : frameListeners) {
            listener.onMatrixFrame(textureId, PreviewFrame.SEQUENCE_TEXTURE_OES, frameWidth, frameHeight, transform,
                    frameRotation, timestampNs);
        }
        if (renderView != null) {
            PreviewFrame frame = new PreviewFrame(textureId, PreviewFrame.SEQUENCE_TEXTURE_OES, frameWidth, frameHeight,
                    frameRotation, timestampNs);
            frame.transform = transform;
            renderView.onFrame(frame);
        }
    }
}
