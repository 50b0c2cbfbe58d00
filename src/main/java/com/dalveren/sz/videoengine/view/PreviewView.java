package com.dalveren.sz.videoengine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalveren.sz.graphics.eglrender.EglRender;
import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.videoengine.MessageHandler;
import com.dalveren.sz.videoengine.actions.ActionSet;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.VideoExporter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Shows a composition on screen: a GL thread draws its frames into this view's surface, in real
 * time while playing, or one frame at a time for seeks and thumbnails (loadFrame).
 */
public class PreviewView extends SurfaceView implements SurfaceHolder.Callback {

    /** Receives a frame read back from the preview. */
    public interface FrameListener {
        void onFrameLoad(Bitmap bitmap);
    }

    public VideoExporter exporter;
    public RenderContext context;
    public MessageHandler engine;
    public HandlerThread glThread;
    public Handler glHandler;
    public EglRender egl;
    public SurfaceHolder surface;
    public volatile boolean playing;
    public long positionUs;
    public boolean ended;

    private final Runnable drawTask = new Runnable() {
        @Override
        public void run() {
            if (!playing || context == null) {
                return;
            }
            long frameUs = 1000000L / Math.max(1, context.config.frameRate);
            drawFrame(positionUs);
            positionUs += frameUs;
            if (positionUs >= context.config.durationUs) {
                playing = false;
                ended = true;
                if (engine != null) {
                    engine.onVideoFinished();
                }
                return;
            }
            glHandler.postDelayed(this, frameUs / 1000L);
        }
    };

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** Starts showing the composition exporter from its start, as soon as the surface exists. */
    public void start(VideoExporter exporter, RenderContext context, MessageHandler engine) {
        this.exporter = exporter;
        this.context = context;
        this.engine = engine;
        if (glThread == null) {
            glThread = new HandlerThread("SSZPreviewGlThread");
            glThread.start();
            glHandler = new Handler(glThread.getLooper());
        }
        positionUs = 0;
        ended = false;
        playing = true;
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                if (setUpGl()) {
                    PreviewView.this.exporter.prepareContext(PreviewView.this.context);
                    PreviewView.this.exporter.canExport(PreviewView.this.context);
                    SSZMediaRenderer source = source();
                    if (source != null) {
                        source.init();
                    }
                    drawTask.run();
                }
            }
        });
    }

    public void pause() {
        playing = false;
        if (context != null) {
            context.state.paused = true;
        }
        if (glHandler != null) {
            glHandler.removeCallbacks(drawTask);
        }
    }

    public void resume() {
        if (glHandler == null || playing) {
            return;
        }
        if (context != null) {
            context.state.paused = false;
        }
        if (ended) {
            positionUs = 0;
            ended = false;
        }
        playing = true;
        glHandler.post(drawTask);
    }

    /** Moves to timeUs and shows the frame there. */
    public void seekTo(final long timeUs) {
        if (glHandler == null) {
            return;
        }
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                positionUs = timeUs;
                ended = false;
                if (exporter != null && context != null && egl != null) {
                    exporter.getFrameTime(timeUs, context);
                    drawFrame(timeUs);
                }
            }
        });
    }

    /**
     * Draws the frame at timeUs and hands it, scaled to width x height, to listener (null when it
     * can't be drawn). accurate and loading are the caller's state and change nothing here.
     */
    public void loadFrame(final long timeUs, final int width, final int height, final FrameListener listener,
                          boolean accurate, boolean loading) {
        if (glHandler == null) {
            if (listener != null) {
                listener.onFrameLoad(null);
            }
            return;
        }
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (exporter != null && context != null && egl != null) {
                    exporter.getFrameTime(timeUs, context);
                    drawFrame(timeUs);
                    bitmap = readFrame(width, height);
                }
                if (listener != null) {
                    listener.onFrameLoad(bitmap);
                }
            }
        });
    }

    /** Stops drawing and lets the GL thread and its surface go. */
    public void release() {
        playing = false;
        final HandlerThread thread = glThread;
        if (thread == null) {
            return;
        }
        glHandler.removeCallbacksAndMessages(null);
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                if (egl != null) {
                    if (context != null && context.egl == egl) {
                        context.egl = null;
                    }
                    egl.release();
                    egl = null;
                }
                thread.quit();
            }
        });
        glThread = null;
        glHandler = null;
    }

    private SSZMediaRenderer source() {
        return exporter instanceof ActionSet ? ((ActionSet) exporter).source : null;
    }

    private boolean setUpGl() {
        if (egl != null) {
            return true;
        }
        if (surface == null || context == null) {
            return false;
        }
        egl = EglRender.create(context.graphics);
        egl.createWindowSurface(surface.getSurface());
        egl.makeCurrent();
        context.egl = egl;
        return true;
    }

    private void drawFrame(long timeUs) {
        if (egl == null && !setUpGl()) {
            return;
        }
        context.state.positionUs = timeUs;
        SSZMediaRenderer source = source();
        exporter.writeFrame(timeUs, context, source);
        context.runPendingGlTasks(source);
        egl.makeCurrent();
        GLES20.glViewport(0, 0, getWidth(), getHeight());
        if (source != null) {
            source.render(timeUs / 1000000f, exporter.getOutputInfo(timeUs, context));
        }
        egl.swapBuffers(-1L);
    }

    private Bitmap readFrame(int width, int height) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        pixels.rewind();
        frame.copyPixelsFromBuffer(pixels);
        Matrix matrix = new Matrix();
        matrix.preScale(width > 0 ? width / (float) w : 1f, height > 0 ? -height / (float) h : -1f);
        Bitmap result = Bitmap.createBitmap(frame, 0, 0, w, h, matrix, true);
        frame.recycle();
        return result;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (glHandler != null && playing) {
            glHandler.post(drawTask);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surface = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        pause();
        if (glHandler != null) {
            glHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (egl != null) {
                        if (context != null && context.egl == egl) {
                            context.egl = null;
                        }
                        egl.release();
                        egl = null;
                    }
                }
            });
        }
    }
}
