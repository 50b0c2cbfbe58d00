/*
 * Runs an offline render engine on each frame in the render chain. The incoming texture is drawn
 * into a pooled framebuffer, and the engine then renders over it, driven by an elapsed-time clock.
 * handleMessage with message 1 swaps the engine: a type-11 Renderable builds a new one at the
 * latest frame size, while null or any other Renderable only releases the current one.
 * releaseFrame records the frame size on every call but draws only while an engine exists, and
 * hands the result on through frame.format. FrameListener camera callbacks are forwarded unchanged
 * to CameraFrameDispatcher.
 */
package com.dalveren.sz.mediacamera.video.renders;

import com.dalveren.sz.graphics.TextureDrawer;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCallback;
import com.dalveren.sz.mediacamera.contracts.camera.CameraFrameDispatcher;
import com.dalveren.sz.mediacamera.contracts.camera.FrameListener;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderHelper;
import com.dalveren.sz.mediacamera.contracts.render.Renderer;
import com.dalveren.videorecorder.mediasdk.GlFramebuffer;
import com.dalveren.videorecorder.offlinerender.OfflineRenderEngine;
import com.dalveren.videorecorder.videoengine.renderable.OfflineRenderable;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

/**
 * @Description 离线帧渲染
 **/
public class OfflineFrameRenderer implements Renderer, FrameListener {

    public TextureDrawer renderFilter;
    public OfflineRenderEngine offlineRenderer;
    /**
     * Engine clock start in microseconds. A value of 0 means not started; it is set on the first
     * frame drawn with an engine.
     */
    public long startTimeUs = 0;
    /**
     * These hold the last frame size seen by releaseFrame and are used when an engine is created;
     * both stay 0 until a frame arrives.
     */
    public int frameWidth;
    public int frameHeight;

    public OfflineFrameRenderer() {
        renderFilter = new TextureDrawer(false);
    }


    @Override
    public void startRendering() {
        RenderHelper.detachRenderer(this);
    }


    @Override
    public void submitFrame(RenderFrame frame) {
        RenderHelper.attachFrame(this, frame);
    }


    @Override
    public void handleMessage(int message, Object param) {
        // Other message codes are ignored, and so are non-null params that are not Renderable.
        if (message == 1) {
            if (param == null) {
                releaseRenderer();
            } else if (param instanceof Renderable) {
                Renderable renderable = (Renderable) param;
                if (renderable.type == 11) {
                    OfflineRenderable offlineRenderable = (OfflineRenderable)renderable;
                    releaseRenderer();
                    if (offlineRenderable.type == 11) {
                        offlineRenderer = offlineRenderable.createOfflineRender(frameWidth, frameHeight);
                    }
                } else {
                    releaseRenderer();
                }
            }
        }
    }

    @Override
    public void releaseFrame(RenderFrame frame) {
        // The size is recorded even with no engine, so a later handleMessage builds the engine at
        // the current size.
        frameWidth = frame.rotation;
        frameHeight = frame.timestamp;
        if (offlineRenderer != null) {
            GlFramebuffer frameBuffer = frame.bufferPool.acquire(frameWidth, frameHeight, frame.format);
            frameBuffer.bind();
            // The input texture id in frame.format is drawn first, so the engine renders over the
            // camera image in this buffer.
            renderFilter.draw(frame.projectionMatrix, frame.viewMatrix, frame.transformMatrix, frame.format);
            if (startTimeUs <= 0) {
                startTimeUs = System.nanoTime() / 1000;
            }
            // Example: a start of 1,000,000 µs and a current time of 1,033,333 µs give 33,333 µs
            // elapsed, which is passed as 33,333,000 after the ×1000.
            long currentTimeUs = System.nanoTime() / 1000 - startTimeUs;
            long renderTimeUs = offlineRenderer.renderInAction(currentTimeUs * 1000);
            // A negative result ends the engine. Later frames only record their size until a new
            // engine arrives.
            if (renderTimeUs < 0) {
                offlineRenderer.release();
                offlineRenderer = null;
            }
            frameBuffer.unbind();
            // The id returned by the pool replaces frame.format, so later renderers read this
            // buffer's output.
            frame.format = frame.bufferPool.release(frameBuffer);
        }
    }

    public final void releaseRenderer() {
        if (offlineRenderer != null) {
            offlineRenderer.release();
            offlineRenderer = null;
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void release() {
        releaseRenderer();
        if (renderFilter != null) {
            renderFilter.release();
            renderFilter = null;
        }
    }

    @Override
    public void onFrame(byte[] data, int width, int height, int orientation, int format, long timestamp, CameraCallback callback) {
        CameraFrameDispatcher.dispatchFrame(this, data, width, height, orientation, format, timestamp, callback);
    }

    @Override
    public void onMatrixFrame(int textureId, int format, int width, int height, SSZMatrix4 transform, int orientation, long timestamp) {
        CameraFrameDispatcher.dispatchMatrixFrame(this, textureId, format, width, height, transform, orientation, timestamp);
    }

    @Override
    public void onRecordingChanged(boolean isVideo, int stabilization) {
        CameraFrameDispatcher.dispatchRecordingState(this, isVideo, stabilization);
    }

    @Override
    public void onReady() {
        CameraFrameDispatcher.dispatchStop(this);
    }

}
