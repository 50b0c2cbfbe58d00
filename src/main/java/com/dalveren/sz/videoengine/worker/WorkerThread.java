package com.dalveren.sz.videoengine.worker;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import com.dalveren.sz.videoengine.MessageHandler;
import com.dalveren.sz.videoengine.actions.ActionSet;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.FrameProcessor;
import com.dalveren.sz.videoengine.contracts.Marker;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The export's GL thread: draws the composition frame by frame, from 0 to its duration at the
 * output frame rate, into the writer, and reports the first frame, progress, the end or a
 * failure to the run's message handler. An interrupt stops it between frames.
 */
public class WorkerThread extends Thread implements Marker {
    /** How long a frame waits for its sources to load (ms). */
    private static final long FRAME_WAIT_MS = 2000L;

    public final MessageHandler engine;
    public final FrameProcessor processor;
    public final RenderContext context;
    public final ActionSet actions;

    public WorkerThread(MessageHandler engine, FrameProcessor processor, RenderContext context, ActionSet actions) {
        super("SSZVideoWorkerThread");
        this.engine = engine;
        this.processor = processor;
        this.context = context;
        this.actions = actions;
    }

    @Override
    public void run() {
        FrameWorker worker = (FrameWorker) processor;
        try {
            processor.begin();
        } catch (RuntimeException e) {
            engine.onError(2001, e);
            return;
        }
        if (!context.config.enableVideo) {
            return;
        }
        try {
            actions.prepareContext(context);
            if (actions.source != null) {
                actions.source.init();
            }
            actions.canExport(context);
            long duration = context.config.durationUs;
            long frameUs = 1000000L / Math.max(1, context.config.frameRate);
            int lastProgress = -1;
            for (long timeUs = 0; timeUs < duration && !isInterrupted(); timeUs += frameUs) {
                context.state.positionUs = timeUs;
                actions.writeFrame(timeUs, context, actions.source);
                waitForSources();
                context.runPendingGlTasks(actions.source);
                context.makeCurrent();
                if (actions.source != null) {
                    actions.source.render(timeUs / 1000000f, actions.getOutputInfo(timeUs, context));
                }
                if (timeUs == 0) {
                    engine.onFirstFrame(readFrame(), 0);
                }
                worker.endFrame(timeUs);
                int progress = (int) (timeUs * 100 / duration);
                if (progress != lastProgress) {
                    lastProgress = progress;
                    engine.onProgress(progress);
                }
            }
            if (isInterrupted()) {
                return;
            }
            worker.finish();
            engine.onProgress(100);
            engine.onVideoFinished();
        } catch (RuntimeException e) {
            engine.onError(2002, e);
        }
    }

    private void waitForSources() {
        long deadline = System.currentTimeMillis() + FRAME_WAIT_MS;
        while (context.pendingFrames.get() > 0 && System.currentTimeMillis() < deadline && !isInterrupted()) {
            context.runPendingGlTasks(actions.source);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                interrupt();
                return;
            }
        }
    }

    /** The frame just drawn, read back from the GL surface. */
    private Bitmap readFrame() {
        int width = context.config.width;
        int height = context.config.height;
        if (width <= 0 || height <= 0) {
            return null;
        }
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        pixels.rewind();
        bitmap.copyPixelsFromBuffer(pixels);
        Matrix flip = new Matrix();
        flip.preScale(1f, -1f);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, flip, false);
    }
}
