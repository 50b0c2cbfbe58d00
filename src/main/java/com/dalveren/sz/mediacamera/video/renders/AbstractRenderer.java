/*
 * Renders camera frames over a background that can be a static image, a video playback
 * RenderSession or an offline-render engine, with an optional offline-render foreground on top.
 * dealWithRenderInfo builds that setup from a message. For each frame, submitFrame queues a
 * RenderTask that fills buffers[index] on the frame's executor. releaseFrame then composes the
 * background, calls the subclass drawFrame into a pooled framebuffer and draws the foreground.
 * Finally it waits for that task and flips index, so processFrame can upload the filled slot as an
 * alpha mask into outputTexture. Subclasses supply buffer sizing, filling and drawing.
 */
package com.dalveren.sz.mediacamera.video.renders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.graphics.Color2;
import com.dalveren.sz.graphics.TextureDrawer;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.math.SSZVector3;
import com.dalveren.sz.mediacamera.contracts.PreviewFrame;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCallback;
import com.dalveren.sz.mediacamera.contracts.camera.CameraFrameDispatcher;
import com.dalveren.sz.mediacamera.contracts.camera.FrameListener;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderHelper;
import com.dalveren.sz.mediacamera.contracts.render.Renderer;
import com.dalveren.sz.mediacamera.video.RenderState;
import com.dalveren.sz.mediacamera.video.bufferrender.RenderBuffers;
import com.dalveren.sz.mediacamera.video.mms.OrientationSensor;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapLoader;
import com.dalveren.sz.videoengine.MessageHandler;
import com.dalveren.sz.videoengine.actions.ActionSet;
import com.dalveren.sz.videoengine.behaviurs.VideoBehaviour;
import com.dalveren.sz.videoengine.blacklist.CodecBlacklist;
import com.dalveren.sz.videoengine.config.SourceConfig;
import com.dalveren.sz.videoengine.config.VideoConfig;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.decode.VideoMetadataLoader;
import com.dalveren.sz.videoengine.director.RenderSession;
import com.dalveren.videorecorder.mediasdk.GlFramebuffer;
import com.dalveren.videorecorder.offlinerender.OfflineRenderEngine;
import com.dalveren.videorecorder.videoengine.TimeRange;
import com.dalveren.videorecorder.videoengine.renderable.ImageRenderable;
import com.dalveren.videorecorder.videoengine.renderable.OfflineRenderable;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;
import com.dalveren.videorecorder.videoengine.renderable.RenderableInfo;
import com.dalveren.videorecorder.videoengine.renderable.RenderMessage;
import com.dalveren.videorecorder.videoengine.renderable.VideoRenderable;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class AbstractRenderer<T extends RenderState> implements Renderer, FrameListener {
    public final T videoOutput;
    public final int renderableType;
    /**
     * Set by dealWithRenderInfo and cleared by stop and release. While false, submitFrame queues
     * no task and releaseFrame draws nothing.
     */
    public boolean running = false;

    public final TextureDrawer maskRenderer = new TextureDrawer(false);
    public final SSZMatrix4 maskMatrix = new SSZMatrix4();
    /**
     * Texture names use -1 for not created. cameraTexture and backgroundTexture are created lazily
     * and deleted in release.
     */
    public int cameraTexture = -1;

    public int outputTexture = -1;
    /**
     * Rotation in degrees for which maskMatrix was last built. The value -1 forces a rebuild on
     * the first processFrame.
     */
    public int lastRotation = -1;

    public int previewWidth;
    public int previewHeight;
    public int backgroundTexture = -1;

    public final String logTag;

    /**
     * Microsecond times taken from System.nanoTime. A startTime of 0 makes the next frame that
     * needs a clock restart it, and each new configuration resets it. accumulatedTime is
     * video-background time skipped over gaps.
     */
    public long startTime = 0L;
    public long lastFrameTime = 0L;
    public long accumulatedTime = 0L;

    public OrientationSensor orientationSensor;
    public OfflineRenderEngine foregroundRecorder;
    public OfflineRenderEngine backgroundRecorder;
    /**
     * director drives the current video background. lastDirector is the previous one, kept so its
     * texture can still be shown until the new session reports textureUpdated, and then cleaned
     * up.
     */
    public RenderSession director;
    public RenderSession lastDirector;

    public RenderBuffers buffers = new RenderBuffers();
    /**
     * Set by a state-1 RenderMessage while a video background exists, which freezes the video in
     * releaseFrame. Cleared whenever a new Renderable is handled.
     */
    public boolean frameSkipped;
    /**
     * The task queued for the current frame. releaseFrame waits on it before flipping the buffer
     * index.
     */
    public Future<Integer> pendingTask;

    public AbstractRenderer(Context context,
                             T output,
                             int type,
                             String logTag) {
        this.videoOutput = output;
        this.renderableType = type;
        this.logTag = logTag;

        // A sensor failure is only logged. If construction fails, orientationSensor stays null and
        // RenderTask uses quarter-turn 1.
        try {
            orientationSensor = new OrientationSensor(context);
            orientationSensor.start();
        } catch(Throwable ex) {
            FeatureToggle2.logError(this.logTag, ex.getMessage() == null ? "fail to start accelerometer" : ex.getMessage(), ex);
        }
    }

    @Override
    public void handleMessage(int what, Object obj) {
        // Message 1 carries a configuration. Null stops; a Renderable whose magicType equals
        // renderableType is applied; any other Renderable stops. Message 3 has effect only while a
        // video background exists.
        switch (what) {
            case 1:
                if (obj == null) {
                    stop();
                } else if (obj instanceof Renderable) {
                    Renderable renderable = (Renderable) obj;
                    if (renderable.magicType == renderableType) {
                        dealWithRenderInfo((RenderableInfo) renderable);
                    } else {
                        stop(); //default stop
                    }
                    //reset skip flag
                    frameSkipped = false;
                }
                break;
            case 3:
                if (obj instanceof RenderMessage) {
                    RenderMessage message = (RenderMessage) obj;
                    if (director != null) {
                        if (message.state == 1) {
                            frameSkipped = true;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void submitFrame(RenderFrame frame) {
        // Cleared first so releaseFrame never waits on a task from an earlier frame when rendering
        // is stopped.
        pendingTask = null;
        if (running) {
            pendingTask = frame.executor.submit(new RenderTask(this, frame));
        }
    }

    @Override
    public void releaseFrame(RenderFrame frame) {
        // Preview size comes from the frame's rotation and timestamp fields on every call, before
        // the early return. dealWithRenderInfo therefore decodes and sizes backgrounds for the
        // latest frame.
        previewWidth = frame.rotation;
        previewHeight = frame.timestamp;

        // stop and dealWithRenderInfo only move the session into lastDirector. It is cleaned up
        // here once no new director exists.
        if (director == null && lastDirector != null) {
            lastDirector.cleanup();
            lastDirector = null;
        }

        if (!running || !isFrameReady(frame)) {
            return;
        }

        videoOutput.setPreviewWidth(previewWidth);
        videoOutput.setPreviewHeight(previewHeight);

        // An offline-render background takes precedence, then a video session's texture. Otherwise
        // the static image texture is used, which is -1 when none exists.
        int background = backgroundTexture;
        if (backgroundRecorder != null) {
            GlFramebuffer framebuffer = frame.bufferPool.acquireFramebuffer(previewWidth, previewHeight, frame.format, outputTexture);
            framebuffer.bind();

            if (startTime <= 0) {
                startTime = System.nanoTime() / 1000;
            }
            // startTime is in microseconds but renderInAction receives nanoseconds: 1.5 s after
            // start gives 1,500,000 µs and 1,500,000,000 ns. A result of -1 releases the engine,
            // so later frames skip this branch.
            long timestamp = System.nanoTime() / 1000 - startTime;
            long result = backgroundRecorder.renderInAction(timestamp * 1000);
            if (result == -1) {
                backgroundRecorder.release();
                backgroundRecorder = null;
            }

            framebuffer.unbind();
            background = frame.bufferPool.releaseTexture(framebuffer);
        } else if (director != null) {
            if (startTime <= 0) {
                startTime = System.nanoTime() / 1000;
                lastFrameTime = startTime;
                accumulatedTime = 0;
            }
            long timestamp = System.nanoTime() / 1000 - startTime - accumulatedTime;
            if (timestamp - lastFrameTime > 2000000) { // Gap over 2s: shift the timeline instead of jumping ahead
                // Example: lastFrameTime 1,000,000 and timestamp 3,500,000 add 2,500,000 to
                // accumulatedTime and keep the timestamp at 1,000,000. All later timestamps shrink
                // by the same amount.
                accumulatedTime += timestamp - lastFrameTime;
                timestamp = lastFrameTime;
            }
            if (timestamp > 0) {
                // While frameSkipped is set, the video neither decodes nor advances lastFrameTime,
                // so its last texture stays on screen.
                if (!frameSkipped) {
                    if (director.action != null) {
                        director.action.writeFrame(timestamp, director.context, director.action.source);
                        director.action.prepareContext(director.context);
                        director.action.getOutputInfo(timestamp, director.context);
                    }
                    lastFrameTime = timestamp;
                }
                // The new session's texture and size are used only once it has produced a texture.
                // Until then the previous session's texture bridges the switch.
                if (director.textureUpdated) {
                    if (lastDirector != null) {
                        lastDirector.cleanup();
                        lastDirector = null;
                    }
                    videoOutput.setHeight(director.height);
                    videoOutput.setWidth(director.width);
                    background = director.textureId;
                } else if (lastDirector != null) {
                    background = lastDirector.textureId;
                }
            } else if (lastDirector != null) {
                background = lastDirector.textureId;
            }
        }

        GlFramebuffer framebuffer = frame.bufferPool.acquire(previewWidth, previewHeight, background, outputTexture, frame.format);
        framebuffer.bind();

        drawFrame(frame, this.videoOutput, outputTexture, background, previewWidth, previewHeight);

        // The foreground renders into the same framebuffer after drawFrame, so it lands on top.
        // Any negative result releases it.
        if (foregroundRecorder != null) {
            if (startTime <= 0) {
                startTime = System.nanoTime() / 1000;
            }
            long timestamp = System.nanoTime() / 1000 - startTime;
            long result = foregroundRecorder.renderInAction(timestamp * 1000);
            if (result < 0) {
                foregroundRecorder.release();
                foregroundRecorder = null;
            }
        }

        framebuffer.unbind();
        // The finished texture id is stored back into frame.format.
        frame.format = frame.bufferPool.releaseTexture(framebuffer);

        try {
            // Waiting ensures the slot RenderTask wrote is complete before index flips. A failure
            // is logged, and the flip still happens.
            if (pendingTask != null) {
                pendingTask.get();
                pendingTask = null;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            FeatureToggle2.logError(logTag, "render task failed", e);
        }

        // The next task writes the other slot, and processFrame reads 1 - index, the slot just
        // filled.
        buffers.index ^= 1;

        onFrameRendered(); //callback
    }

    public void onFrameRendered() {
    }

    public void onBackgroundLoaded(int magicType, String name) {
    }

    public void dealWithOtherMagicInfo(int magicType, T videoOutput, Renderable backGround) {
    }

    /**
     * Tears down the previous setup and builds the new one. The previous video session is kept as
     * lastDirector rather than released.
     */
    public void dealWithRenderInfo(RenderableInfo renderableInfo) {
        FeatureToggle2.log(logTag, "dealWithRenderInfo, begin previewWidth = " + previewWidth
                + " previewHeight = " + previewHeight);
        // A null renderables array leaves everything as it was, including running.
        if (renderableInfo.renderables != null) {
            Renderable[] elements = renderableInfo.renderables;
            int length = elements.length;
            if (foregroundRecorder != null) {
                foregroundRecorder.release();
                foregroundRecorder = null;
            }
            if (backgroundRecorder != null) {
                backgroundRecorder.release();
                backgroundRecorder = null;
            }
            videoOutput.release();

            if (lastDirector != null) {
                lastDirector.cleanup();
                lastDirector = null;
            }
            if (director != null) {
                lastDirector = director;
                director = null;
            }
            running = true;
            Renderable backGround;
            Renderable forGround;
            // With one element it is the background. Otherwise element 0 is the background and
            // element 1 the foreground, and any further elements are ignored.
            if (length == 1) {
                forGround = null;
                backGround = elements[0];
            } else {
                backGround = elements[0];
                forGround = elements[1];
            }
            // Restarts the clock so recorders and the video timeline begin at zero for the new
            // setup.
            startTime = 0;
            if (backGround != null) {
                FeatureToggle2.log(logTag, "dealWithRenderInfo, background magicType = " + backGround.magicType);
                int magicType = backGround.magicType;
                if (magicType == 2) {
                    // Image background: the texture is created on first use, or else bound so
                    // texImage2D below replaces its contents.
                    if (backgroundTexture < 0) {
                        backgroundTexture = ChatbotUtils.createTexture(GLES20.GL_TEXTURE_2D);
                    } else {
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backgroundTexture);
                    }
                    ImageRenderable imageRenderable = (ImageRenderable) backGround;
                    if (!TextUtils.isEmpty(imageRenderable.resourcePath)) {
                        videoOutput.setResourcePath(imageRenderable.resourcePath);
                    }
                    onBackgroundLoaded(magicType, imageRenderable.name);

                    // The bitmap is decoded at about preview size. A failed decode returns before
                    // the foreground is set up.
                    Bitmap bitmap = BitmapLoader.decodeSampledBitmap(imageRenderable.imagePath, previewWidth, previewHeight, Bitmap.Config.ARGB_8888);
                    if (bitmap == null) {
                        return;
                    }
                    Matrix matrix = new Matrix();
                    // Flipped vertically because GL texture rows start at the bottom while Bitmap
                    // rows start at the top.
                    matrix.setScale(1, -1);
                    videoOutput.setHeight(bitmap.getHeight());
                    videoOutput.setWidth(bitmap.getWidth());
                    Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, newBitmap, 0);
                    bitmap.recycle();
                    newBitmap.recycle();
                } else if (magicType == 1) {
                    // Video background: the static texture is deleted so releaseFrame falls
                    // through to the session's texture.
                    if (backgroundTexture > 0) {
                        GLES20.glDeleteTextures(1, new int[]{backgroundTexture}, 0);
                        backgroundTexture = -1;
                    }
                    director = new RenderSession();
                    VideoRenderable videoRenderable = (VideoRenderable) backGround;
                    if (!TextUtils.isEmpty(videoRenderable.resourcePath)) {
                        videoOutput.setResourcePath(videoRenderable.resourcePath);
                    }
                    onBackgroundLoaded(magicType, videoRenderable.name);

                    // Playback context and its message thread are created once per session
                    RenderSession session = director;
                    if (session.context == null) {
                        VideoConfig config = new VideoConfig(previewWidth, previewHeight, 30,
                                Long.MAX_VALUE, Color2.DEFAULT, false, true, true);
                        session.context = new RenderContext(config, null, null);
                        session.context.transform.scale(1.0F, -1.0F, 1.0F);
                        if (session.thread == null) {
                            session.thread = new HandlerThread("SSZVideoBehaviourMsgHandler");
                            session.thread.start();
                        }
                        session.msgHandler = new MessageHandler(session.thread.getLooper(), null, null);
                        session.context.handler = session.msgHandler;
                    }
                    if (session.action != null) {
                        session.action.finish(false);
                        session.action = null;
                    }
                    session.textureUpdated = false;
                    session.height = videoRenderable.height;
                    session.width = videoRenderable.width;
                    session.action = new ActionSet(session.session);

                    // The timeline runs from 0 for the clip's length while the source is read from
                    // startTime to endTime. For example, 2,000 ms to 7,000 ms gives a 0..5,000,000
                    // µs timeline, sourceStartTime 2,000,000 µs and a source range of
                    // 2,000,000..7,000,000 µs.
                    long startMicros = TimeUnit.MILLISECONDS.toMicros(0L);
                    long durationMicros = TimeUnit.MILLISECONDS.toMicros(videoRenderable.endTime - videoRenderable.startTime);
                    ActionSet action = session.action;
                    action.timeRange.startTime = startMicros;
                    action.timeRange.endTime = startMicros + durationMicros;
                    action.timeRange.duration = durationMicros;
                    long sourceStart = action.sourceStartTime = TimeUnit.MILLISECONDS.toMicros(videoRenderable.startTime);
                    // The round trip through milliseconds truncates to whole milliseconds.
                    long clipStart = TimeUnit.MILLISECONDS.toMicros(TimeUnit.MICROSECONDS.toMillis(sourceStart));
                    long clipEnd = TimeUnit.MILLISECONDS.toMicros(videoRenderable.endTime);
                    boolean blacklisted = CodecBlacklist.isBlacklisted();
                    VideoBehaviour behaviour = new VideoBehaviour();
                    SourceConfig sourceConfig = new SourceConfig(videoRenderable.sourcePath, clipStart,
                            clipEnd, 0L, 0L, blacklisted, videoRenderable.keepAudio, false, null, false);
                    behaviour.decoderHolder = new VideoMetadataLoader(sourceConfig);
                    TimeRange behaviourRange = new TimeRange(0L, 0L);
                    behaviour.timeline = behaviourRange;
                    behaviourRange.startTime = startMicros;
                    behaviourRange.endTime = startMicros + durationMicros;
                    behaviourRange.duration = durationMicros;
                    sourceConfig.layerStartUs = startMicros;
                    sourceConfig.trackIndex = -1;
                    action.behaviours.add(behaviour);
                } else if (magicType == 3) {
                    // Offline background: output size is reported as zero and the engine is
                    // created at preview size.
                    videoOutput.setHeight(0);
                    videoOutput.setWidth(0);
                    OfflineRenderable offlineRenderable = (OfflineRenderable) backGround;
                    if (!TextUtils.isEmpty(offlineRenderable.resourcePath)) {
                        videoOutput.setResourcePath(offlineRenderable.resourcePath);
                    }
                    onBackgroundLoaded(magicType, offlineRenderable.name);

                    backgroundRecorder = backGround.createOfflineRender(previewWidth, previewHeight);
                } else {
                    // Subclasses handle any other background type.
                    dealWithOtherMagicInfo(magicType, this.videoOutput, backGround);
                }
            } else {
                FeatureToggle2.logInfo(logTag, "dealWithRenderInfo, backGround == null");
            }
            if (forGround != null) {
                FeatureToggle2.logInfo(logTag, "dealWithRenderInfo, forGround != null");
                int magicType = forGround.magicType;
                // Only types 2 and 3 become a foreground; other types are ignored.
                if (magicType == 2 || magicType == 3) {
                    foregroundRecorder = forGround.createOfflineRender(previewWidth, previewHeight);
                }
            } else {
                FeatureToggle2.logInfo(logTag, "dealWithRenderInfo, forGround == null");
            }
            FeatureToggle2.logInfo(logTag, "dealWithRenderInfo, end ");
        }
    }

    public abstract int getBufferSize();
    public abstract void drawFrame(RenderFrame frame, T videoOutput, int outputTexture, int background, int previewWidth, int previewHeight);

    /**
     * The video session is not cleaned up here. It becomes lastDirector, which releaseFrame cleans
     * up on its next call.
     */
    public void stop() {
        running = false;
        if (backgroundRecorder != null) {
            backgroundRecorder.release();
            backgroundRecorder = null;
        }
        if (foregroundRecorder != null) {
            foregroundRecorder.release();
            foregroundRecorder = null;
        }
        if (lastDirector != null) {
            lastDirector.cleanup();
            lastDirector = null;
        }
        if (director != null) {
            lastDirector = director;
            director = null;
        }
    }

    public abstract boolean fillBuffer(byte[] data, int width, int height, int sourceRotation, int targetRotation, int targetFormat, ByteBuffer buffer);

    /**
     * Uploads the filled buffer slot as an alpha texture and draws it through maskMatrix into
     * outputTexture, which drawFrame later receives.
     */
    public boolean processFrame(RenderFrame frame, int w, int h) {
        PreviewFrame f = frame.source;
        int rotation = f.rotation;

        // A missing size is derived so that w*h matches the buffer length. For example, raw
        // 1280x720 (921,600 pixels) with a 230,400-byte buffer gives scale 2, so 640x360.
        if (w <= 0 || h <= 0) {
            int x = f.rawWidth * f.rawHeight;
            int z = x;
            if (!isNativeFormat()) {
                z = getBufferSize();
            }
            double scale = Math.sqrt((float) x / z);
            w = (int) (f.rawWidth / scale);
            h = (int) (f.rawHeight / scale);
        }

        // Rebuilt only when rotation changes. For 270 degrees, the extra horizontal mirror follows
        // the vertical flip.
        if (lastRotation != rotation) {
            lastRotation = rotation;
            maskMatrix.idt();
            maskMatrix.rotate(SSZVector3.Z, -rotation);
            maskMatrix.scale(1, -1, 1);
            if (rotation > 180) {
                maskMatrix.scale(-1f, 1, 1);
            }
            maskMatrix.adjustOrigin();
            FeatureToggle2.logInfo(logTag, "updateMaskTexSTMatrix, rotation = " + rotation + ", mMaskSTMatrix = "
                    + maskMatrix + ", ThreadName = " + Thread.currentThread().getName());
        }

        if (cameraTexture < 0) {
            cameraTexture = ChatbotUtils.createTexture(GLES20.GL_TEXTURE_2D);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, cameraTexture);
        }

        RenderBuffers b = this.buffers;
        // This slot was filled before the last flip. On the first frame it is still null, so the
        // current slot is used.
        ByteBuffer buffer = b.buffers[1 - b.index];

        if (buffer == null) {
            buffer = b.buffers[b.index];
        }

        // One alpha byte per pixel, so the buffer must hold at least w*h bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, w, h, 0, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, buffer);

        // The mask is drawn into a pooled framebuffer, and that framebuffer's texture becomes
        // outputTexture.
        GlFramebuffer framebuffer = frame.bufferPool.acquire(previewWidth, previewHeight, cameraTexture, backgroundTexture, frame.format);
        framebuffer.bind();
        maskRenderer.draw(frame.projectionMatrix, frame.viewMatrix, maskMatrix, cameraTexture);
        framebuffer.unbind();
        outputTexture = frame.bufferPool.releaseTexture(framebuffer);
        return true;
    }

    public abstract boolean isFrameReady(RenderFrame frame);

    /**
     * Unlike stop, cleans up both sessions immediately, deletes the textures this class created,
     * drops the buffers and unregisters the sensor listener.
     */
    @Override
    public void release() {
        FeatureToggle2.logInfo(logTag, "release");
        running = false;
        startTime = 0;
        videoOutput.release();
        maskRenderer.release();
        // outputTexture comes from the frame's buffer pool, so it is only forgotten here, not
        // deleted.
        if (outputTexture > 0) {
            outputTexture = -1;
        }
        if (cameraTexture > 0) {
            GLES20.glDeleteTextures(1, new int[]{cameraTexture}, 0);
            cameraTexture = -1;
        }
        if (backgroundTexture > 0) {
            GLES20.glDeleteTextures(1, new int[]{backgroundTexture}, 0);
            backgroundTexture = -1;
        }
        if (backgroundRecorder != null) {
            backgroundRecorder.release();
            backgroundRecorder = null;
        }
        if (foregroundRecorder != null) {
            foregroundRecorder.release();
            foregroundRecorder = null;
        }
        if (director != null) {
            director.cleanup();
            director = null;
        }
        if (lastDirector != null) {
            lastDirector.cleanup();
            lastDirector = null;
        }

        // From here on, buffers is null.
        if (buffers != null) {
            buffers.buffers[0] = null;
            buffers.buffers[1] = null;
            buffers.buffers = null;
            buffers = null;
        }

        if (orientationSensor != null) {
            try {
                // Clearing started lets a later start register the listener again.
                if (orientationSensor.started) {
                    orientationSensor.started = false;
                    orientationSensor.sensorManager.unregisterListener(orientationSensor.sensorListener);
                }
            } catch(Throwable ex) {
                FeatureToggle2.logError(logTag, ex.getMessage() == null ? "fail to stop accelerometer" : ex.getMessage(), ex);
            }
        }
    }

    /**
     * @return True if the buffer holds one byte per preview pixel; otherwise {@link #getBufferSize()} is used
     */
    public abstract boolean isNativeFormat();

    @Override
    public void onFrame(byte[] data, int width, int height, int rotation, int format, long timestamp, CameraCallback callback) {
        // Camera callbacks are all forwarded to CameraFrameDispatcher with this renderer.
        CameraFrameDispatcher.dispatchFrame(this, data, width, height, rotation, format, timestamp, callback);
    }

    @Override
    public void startRendering() {
        RenderHelper.detachRenderer(this);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onMatrixFrame(int format, int eye, int sizeIndex, int presentIndex, SSZMatrix4 matrix, int transferId, long timestamp) {
        CameraFrameDispatcher.dispatchMatrixFrame(this, format, eye, sizeIndex, presentIndex, matrix, transferId, timestamp);
    }

    @Override
    public void onRecordingChanged(boolean started, int sizeIndex) {
        CameraFrameDispatcher.dispatchRecordingState(this, started, sizeIndex);
    }

    @Override
    public void onReady() {
        CameraFrameDispatcher.dispatchStop(this);
    }
}
