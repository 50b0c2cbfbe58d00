package com.dalveren.sz.mediasdk.function.detect;

import android.os.Handler;
import android.os.SystemClock;

import com.dalveren.sz.mediacamera.contracts.camera.CameraCallback;
import com.dalveren.sz.mediacamera.contracts.camera.FrameListener;
import com.dalveren.sz.mediasdk.editor.MediaEventDispatcher;
import com.dalveren.sz.mediasdk.function.detect.bean.DetectParamsResource;
import com.dalveren.sz.mediasdk.function.detect.bean.PictureResource;
import com.dalveren.sz.mediasdk.function.detect.bean.SSZDetectFrameParam;
import com.dalveren.sz.mediasdk.function.detect.bean.VideoResource;
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask;
import com.dalveren.sz.mediasdk.function.detect.task.DetectTask;
import com.dalveren.sz.mediasdk.function.detect.task.PictureDetectTask;
import com.dalveren.sz.mediasdk.function.detect.task.VideoDetectTask;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Looks for a person in the camera's video while it records: one preview frame a second goes to
 * the human detector on the detection thread, all into one task per recording, which keeps the
 * best result (getHumanDetectTask). mode follows the camera tab (1 photo, 2 video); only video is
 * checked. On the edit page (item detect type bits 4 pictures, 8 videos) it checks each picked
 * media once (detectMedia); the page's reports read each media's task.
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
    private final List<BaseDetectTask<?>> mediaTasks = new CopyOnWriteArrayList<>();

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

    /**
     * The edit page's media: a picture (bit 4 of detectType) or video (bit 8) gets its own task,
     * run in turn on the detection thread; the job hears "event_edit_start_detect" first.
     */
    public void detectMedia(List<MediaEditBottomBarEntity> items, int detectType) {
        if (released) {
            return;
        }
        MediaEventDispatcher.dispatchEvent(jobId, "event_edit_start_detect", null);
        BaseDetectTask.Listener listener = listenerRef != null ? listenerRef.get() : null;
        for (int i = 0; i < items.size(); i++) {
            MediaEditBottomBarEntity entity = items.get(i);
            String type = entity.getPictureType();
            final BaseDetectTask<?> task;
            if (type != null && type.startsWith("image") && (detectType & 4) != 0) {
                task = new PictureDetectTask(new PictureResource(entity.getPath(), i), null);
            } else if (type != null && type.startsWith("video") && (detectType & 8) != 0) {
                task = new VideoDetectTask(new VideoResource(entity.getPath(), i), null);
            } else {
                continue;
            }
            if (listener != null) {
                task.addListener(listener);
            }
            entity.setDetectTask(task);
            mediaTasks.add(task);
            DetectManager.instance.submit(task::execute);
        }
    }

    /** The edit page saved its media: detection still running for it is no longer wanted. */
    public void onSaveComplete() {
        DetectTask task = humanDetectTask;
        if (task != null) {
            task.cancel();
        }
        for (BaseDetectTask<?> mediaTask : mediaTasks) {
            mediaTask.cancel();
        }
    }

    public void release() {
        released = true;
        onSaveComplete();
        humanDetectTask = null;
    }
}
