package com.dalveren.sz.mediasdk.function.detect;

import android.os.Handler;
import android.os.SystemClock;

import com.dalveren.sz.mediacamera.contracts.camera.CameraCallback;
import com.dalveren.sz.mediacamera.contracts.camera.FrameListener;
import com.dalveren.sz.mediasdk.function.detect.bean.DetectParamsResource;
import com.dalveren.sz.mediasdk.function.detect.bean.SSZDetectFrameParam;
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask;
import com.dalveren.sz.mediasdk.function.detect.task.DetectTask;

import java.lang.ref.WeakReference;

/**
 * Looks for a person in the camera's video while it records: one preview frame a second goes to
 * the human detector on the detection thread, all into one task per recording, which keeps the
 * best result (getHumanDetectTask). mode follows the camera tab (1 photo, 2 video); only video is
 * checked.
 */
public class FaceDetectController implements FrameListener {
    private static final long FRAME_INTERVAL_MS = 1000L;

    public final String jobId;
    public final Handler handler;
    public int mode = 1;
    public WeakReference<BaseDetectTask.Listener> listenerRef;
    public volatile boolean released;
    private volatile DetectTask humanDetectTask;
    private long lastFrameTime;

    public FaceDetectController(String jobId, Handler handler) {
        this.jobId = jobId;
        this.handler = handler;
    }

    /** The detection of the current (or last) recording; null before any recording. */
    public BaseDetectTask getHumanDetectTask() {
        return humanDetectTask;
    }

    @Override
    public void onRecordingChanged(boolean started, int sizeIndex) {
        if (started && !released) {
            DetectTask task = new DetectTask(null);
            BaseDetectTask.Listener listener = listenerRef != null ? listenerRef.get() : null;
            if (listener != null) {
                task.addListener(listener);
            }
            humanDetectTask = task;
            lastFrameTime = 0;
        }
    }

    @Override
    public void onFrame(byte[] data, int width, int height, int rotation, int format, long timestamp,
                        CameraCallback callback) {
        final DetectTask task = humanDetectTask;
        if (released || mode != 2 || task == null || data == null || !task.isRunning()) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (now - lastFrameTime < FRAME_INTERVAL_MS) {
            return;
        }
        lastFrameTime = now;
        SSZDetectFrameParam param = new SSZDetectFrameParam();
        param.setWidth(width);
        param.setHeight(height);
        param.setRotation(rotation);
        param.setFormat(format);
        param.data = data.clone();
        final DetectParamsResource resource = new DetectParamsResource(param);
        DetectManager.instance.submit(() -> {
            task.detectParam = resource;
            task.execute();
        });
    }

    /** The edit page saved its media: detection still running for it is no longer wanted. */
    public void onSaveComplete() {
        DetectTask task = humanDetectTask;
        if (task != null) {
            task.cancel();
        }
    }

    public void release() {
        released = true;
        onSaveComplete();
        humanDetectTask = null;
    }
}
