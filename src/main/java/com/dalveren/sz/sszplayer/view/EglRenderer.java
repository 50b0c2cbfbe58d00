/*
 * Owns a dedicated render thread and the EGL and GL state that draws decoded video onto the view's
 * window surface. The player decodes into a Surface built on a SurfaceTexture whose external
 * texture is created on that thread. Each frame-available callback latches the frame and hands it,
 * with the latest presentation time, to ViewRenderer.renderFrame before swapping buffers.
 * SurfaceDrawTask binds EGL to the window surface once it exists and creates the texture if a
 * player is waiting. requestRedraw pushes size, mode and rotation changes to the pipeline ahead of
 * queued work.
 */
package com.dalveren.sz.sszplayer.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.graphics.GlProgram;
import com.dalveren.sz.graphics.eglrender.EglRender;
import com.dalveren.sz.logupprepare.LogUploadHelper;
import com.dalveren.sz.mediaplayer.viewrender.ViewRenderer;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.player.base.BasePlayer;

public class EglRenderer implements VideoFrameMetadataListener {
    /**
     * Guards handler and the size, mode and rotation fields written from the main thread;
     * release() nulls handler under it so later posts are skipped.
     */
    public final Object lock = new Object();
    /**
     * Posted by surfaceCreated; holds the window surface that is waiting to be bound to EGL.
     */
    public final EglRenderer.SurfaceDrawTask pendingSurfaceTask = new EglRenderer.SurfaceDrawTask();
    public final EglRenderer.ExternalTextureHolder textureHolder = new EglRenderer.ExternalTextureHolder();
    public final Context context;
    public final ViewRenderer pipeline;
    /**
     * Presentation time in microseconds of the frame the player is about to show; it is written on
     * the player's thread and read on the render thread.
     */
    public volatile long frameTimestamp;
    /**
     * Video size after rotation: setVideoSize swaps width and height for 90 and 270 degrees.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Size of the window surface, as reported by surfaceChanged.
     */
    public int surfaceWidth;
    public int surfaceHeight;
    public int rotation;
    /**
     * Handler of the render thread, null after release(); every poster checks it first.
     */
    public Handler handler;
    /**
     * Created here without a window surface; SurfaceDrawTask attaches one, SurfaceReleaseTask
     * releases it, and EglReleaser nulls the field.
     */
    public EglRender eglBase;
    public int renderMode;
    public int renderRotation;
    /**
     * Set by setPlayer so the next drawFrame draws nothing; drawFrame and surfaceDestroyed clear
     * it.
     */
    public boolean drawPending;

    public EglRenderer(String name, Context context) {
        this.renderRotation = 0;
        this.drawPending = false;
        this.context = context.getApplicationContext();
        this.pipeline = new ViewRenderer(this.context);

        // The thread runs until the LooperQuitter posted by release() quits its looper.
        HandlerThread thread = new HandlerThread(name + "EglRenderer");
        thread.start();
        this.handler = new Handler(thread.getLooper());
        if (eglBase == null)
            eglBase = EglRender.create(LogUploadHelper.getEglRender().getEglContext());
    }

    /**
     * Draws once on the render thread. With a ready texture the last latched image goes through
     * the pipeline; without one, a live EGL surface is just cleared to opaque black. Nothing is
     * drawn while drawPending is set or EGL is not initialized.
     */
    public static void drawFrame(EglRenderer renderer) {
        if (renderer.eglBase != null && renderer.eglBase.isInitialized() && !renderer.drawPending) {
            if (renderer.textureHolder.isReady()) {

                GLES20.glClearColor(0F, 0F, 0F, 1F);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                if (renderer.pipeline != null) {
                    ExternalTextureHolder holder = renderer.textureHolder;
                    // updateTexImage is not called here, so this shows whatever image the
                    // SurfaceTexture last latched.
                    renderer.pipeline.renderFrame(holder.surfaceTexture, renderer.textureHolder.textureId,
                            renderer.frameTimestamp);
                }
                renderer.eglBase.swapBuffers(-1);
            } else if (renderer.eglBase != null && renderer.eglBase.isInitialized()) {

                FeatureToggle2.log("SSZVideoPlayerEgl", "clearSurface");

                GLES20.glClearColor(0F, 0F, 0F, 1F);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                renderer.eglBase.swapBuffers(-1);
            }
        }

        // Cleared on every call, so one setPlayer suppresses at most one drawFrame.
        renderer.drawPending = false;
    }

    @Override
    public void onVideoFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, Format format, android.media.MediaFormat mediaFormat) {
        this.frameTimestamp = presentationTimeUs;
    }

    /**
     * Posts to the front of the render queue so new sizes reach the pipeline before any queued
     * frame work. The fields are read when the task runs, not when it is posted, so several quick
     * calls all apply the latest values. The current frame is then redrawn, or the surface is only
     * cleared, provided EGL is initialized.
     */
    public final void requestRedraw() {
        synchronized (this.lock) {
            if (this.handler != null) {
                this.handler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        if (EglRenderer.this.pipeline != null) {
                            EglRenderer.this.pipeline.updatePreviewSize(EglRenderer.this.viewWidth,
                                    EglRenderer.this.viewHeight,
                                    EglRenderer.this.surfaceWidth,
                                    EglRenderer.this.surfaceHeight,
                                    EglRenderer.this.renderMode,
                                    EglRenderer.this.rotation);

                            if (EglRenderer.this.eglBase != null && EglRenderer.this.eglBase.isInitialized()) {
                                GLES20.glClearColor(0F, 0F, 0F, 1F);
                                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                                if (EglRenderer.this.pipeline != null && EglRenderer.this.textureHolder.isReady()) {
                                    ExternalTextureHolder holder = EglRenderer.this.textureHolder;
                                    EglRenderer.this.pipeline
                                            .renderFrame(holder.surfaceTexture, holder.textureId, frameTimestamp);
                                }
                                EglRenderer.this.eglBase.swapBuffers(-1);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Binds the pending window surface to EGL on the render thread. It acts only when a surface is
     * pending and eglBase exists but is not yet initialized, so reposting it while EGL is up does
     * nothing. Being synchronized, it cannot interleave with clearSurface or the store in
     * surfaceCreated.
     */
    public class SurfaceDrawTask implements Runnable {
        /**
         * A Surface or SurfaceTexture set by surfaceCreated; any other type makes run throw
         * IllegalStateException. snapshot() also reads it.
         */
        public Object pendingSurface;
        /**
         * Set by the frame callback when a frame arrives while EGL is down.
         */
        public boolean frameAvailable;

        @Override
        public synchronized void run() {
            if (this.pendingSurface != null) {
                if (EglRenderer.this.eglBase != null && !EglRenderer.this.eglBase.isInitialized()) {
                    if (this.pendingSurface instanceof Surface) {
                        EglRenderer.this.eglBase.createWindowSurface((Surface) this.pendingSurface);
                    } else {
                        if (!(this.pendingSurface instanceof SurfaceTexture)) {
                            throw new IllegalStateException("Invalid surface: " + this.pendingSurface);
                        }

                        EglRenderer.this.eglBase.createWindowSurface((SurfaceTexture) this.pendingSurface);
                    }

                    EglRenderer.this.eglBase.makeCurrent();
                    // Alpha is sampled from the right half of the frame and written into the output alpha channel.
                    GlProgram.createProgram("uniform mat4 u_cameraMatrix;\nuniform mat4 u_modelMatrix;\nuniform mat4 u_stMatrix;\nattribute vec4 a_position;\nattribute vec4 a_texCoord;\nvarying vec2 v_texCoord;\nvarying vec2 v_texCoordAlpha;\nvoid main() {\ngl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n v_texCoord = (u_stMatrix * a_texCoord).xy;\n vec4 alpha_texCoord = vec4(a_texCoord.x + 0.5, a_texCoord.y,a_texCoord.z,a_texCoord.w);\n v_texCoordAlpha = (u_stMatrix * alpha_texCoord).xy;\n }\n",
                            " #extension GL_OES_EGL_image_external : require\n precision mediump float;\n varying vec2 v_texCoord;\n varying vec2 v_texCoordAlpha;\n uniform samplerExternalOES u_texture;\n void main(){\n  vec4 alpha = texture2D(u_texture,v_texCoordAlpha);\n  vec4 rgb = texture2D(u_texture, v_texCoord);\n  rgb.a = alpha.r;\n  gl_FragColor = rgb;\n }");
                    // Draws before latching, so this first swap shows the texture's previous
                    // image, or black if the texture is not ready.
                    EglRenderer.drawFrame(EglRenderer.this);
                    ExternalTextureHolder holder = EglRenderer.this.textureHolder;
                    // Latches a frame that arrived while EGL was down, so a later redraw or frame
                    // callback shows the newest image.
                    if (this.frameAvailable) {
                        holder.surfaceTexture.updateTexImage();
                    }
                    this.frameAvailable = false;
                    // Creates the texture now if setPlayer queued a player earlier, because the
                    // holder's own run did nothing without an initialized eglBase.
                    if (EglRenderer.this.textureHolder.pendingPlayer != null) {
                        EglRenderer.this.textureHolder.run();
                    }
                }
            }
        }

        /**
         * The argument is ignored; the pending surface is always cleared.
         */
        public synchronized void clearSurface(Object surface) {
            this.pendingSurface = null;
        }
    }

    /**
     * Owns the external texture, its SurfaceTexture and the Surface handed to the player; isReady
     * needs all three, with a positive texture id.
     */
    public class ExternalTextureHolder implements java.lang.Runnable {
        /**
         * Player waiting for a Surface; set by setPlayer when the texture is not ready and cleared
         * once it has one.
         */
        public BasePlayer pendingPlayer;
        public SurfaceTexture surfaceTexture;
        public Surface surface;
        public int textureId;

        ExternalTextureHolder() {
        }

        public boolean isReady() {
            return this.surfaceTexture != null && this.textureId > 0 && this.surface != null;
        }

        /**
         * With EGL initialized, each run creates a new texture, SurfaceTexture and Surface;
         * otherwise it does nothing and leaves pendingPlayer for SurfaceDrawTask to retry.
         */
        @Override
        public synchronized void run() {
            if (EglRenderer.this.eglBase != null && EglRenderer.this.eglBase.isInitialized()) {
                this.textureId = ChatbotUtils.createExternalTexture();
                this.surfaceTexture = new SurfaceTexture(this.textureId);
                this.surface = new Surface(this.surfaceTexture);
                // No Handler is given, so callbacks arrive on the looper of this render thread,
                // where the EGL context is current.
                this.surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                    @Override
                    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                        if (EglRenderer.this.eglBase != null && EglRenderer.this.eglBase.isInitialized()) {
                            GLES20.glClearColor(0F, 0F, 0F, 1F);
                            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                            if (EglRenderer.this.pipeline != null && EglRenderer.this.textureHolder.isReady()) {
                                ViewRenderer pipeline = EglRenderer.this.pipeline;
                                ExternalTextureHolder holder = EglRenderer.this.textureHolder;
                                SurfaceTexture texture = holder.surfaceTexture;
                                if (texture != null) {
                                    try {
                                        // A failed latch is printed and the previous image is
                                        // drawn instead.
                                        texture.updateTexImage();
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                }
                                pipeline.renderFrame(holder.surfaceTexture,
                                        EglRenderer.this.textureHolder.textureId, frameTimestamp);
                            }

                            EglRenderer.this.eglBase.swapBuffers(-1);
                        } else {
                            FeatureToggle2.log("SSZVideoPlayerEgl", "Dropping frame - No surface");
                            // Remembered so that SurfaceDrawTask latches the frame once a surface
                            // is bound.
                            EglRenderer.this.pendingSurfaceTask.frameAvailable = true;
                        }
                    }
                });
                // The Surface goes to the player only after the frame listener is installed.
                if (this.pendingPlayer != null) {
                    this.pendingPlayer.setSurface(this.surface);
                    this.pendingPlayer = null;
                }

            }
        }
    }
}
