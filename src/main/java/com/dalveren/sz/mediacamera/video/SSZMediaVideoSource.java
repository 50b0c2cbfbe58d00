package com.dalveren.sz.mediacamera.video;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.dalveren.sz.mediacamera.apis.internal.CameraEventDispatcher;
import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediacamera.config.EncoderConfig;
import com.dalveren.sz.mediacamera.contracts.source.SourceController;
import com.dalveren.sz.mediacamera.video.renders.CompositeRenderer;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

/**
 * The camera's frames as a recording source: while recording (and not paused) each preview
 * buffer goes to the listener, on the source's own thread. It also holds the effect shown and
 * the filters that draw it.
 */
public class SSZMediaVideoSource implements SourceController {
    public static final String TAG = "SSZMediaVideoSource";
    public final Context context;
    public final CameraEventDispatcher dispatcher;
    public CaptureConfig config;
    public SourceListener listener;
    public volatile boolean recording;
    public volatile boolean paused;
    public Renderable effect;
    public final CompositeRenderer compositeRenderer = new CompositeRenderer();
    public HandlerThread thread;
    public Handler handler;
    public long startTimeNs = -1;

    public SSZMediaVideoSource(Context context, CameraEventDispatcher dispatcher, CaptureConfig config) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.config = config;
        thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** Runs a task on the source's thread (effect changes, record start). */
    public void post(Runnable task) {
        Handler current = handler;
        if (current != null) {
            current.post(task);
        }
    }

    public void onPreviewData(byte[] data, int width, int height, int rotation, long timestampNs) {
        SourceListener current = listener;
        if (!recording || paused || current == null) {
            return;
        }
        if (startTimeNs < 0) {
            startTimeNs = timestampNs;
        }
        current.onVideoFrame(data, width, height, rotation, (timestampNs - startTimeNs) / 1000);
    }

    @Override
    public void configure(EncoderConfig audioConfig, CaptureConfig captureConfig) {
        config = captureConfig;
    }

    @Override
    public void start() {
        post(new CameraRecordRunnable(this));
    }

    @Override
    public void stop() {
        recording = false;
        startTimeNs = -1;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void release() {
        stop();
        compositeRenderer.release();
        if (thread != null) {
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }

    @Override
    public void setListener(SourceListener listener) {
        this.listener = listener;
    }

    @Override
    public Object command(int type, Object... args) {
        return null;
    }
}
