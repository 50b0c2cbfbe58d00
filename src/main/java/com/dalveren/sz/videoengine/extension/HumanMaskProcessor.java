/*
 * Draws each input texture into one of two pooled framebuffers, copies the input's pixels into
 * pixelBuffer, and hands them to a native human segmenter on a two-thread executor. The segmenter
 * writes an alpha mask into maskBuffer and fills humanLocation. updateMask uploads that mask to
 * maskTexture, and MaskProgram draws a pooled frame with it into frameBuffer, whose texture is
 * returned as outputFrame. Without pipelining, every frame waits for its own mask. With
 * pipelining, only the first frame after an init or reset waits; later frames show the previous
 * frame's mask while the current one is segmented. release and resetState wait for pending
 * segmentation before resetting shared state.
 */
package com.dalveren.sz.videoengine.extension;

import android.opengl.GLES20;

import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.graphics.TextureDrawer;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediasdk.medianative.base.SSZMediaHumanLocation;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.decode.texture.TextureMarker;
import com.dalveren.videorecorder.mediasdk.GlFramebuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class HumanMaskProcessor implements TextureMarker {
    /**
     * When true, segmentation of one frame overlaps the next processFrame call, and that call
     * waits for it.
     */
    public final boolean pipelined;

    /**
     * Created on first use. At most one task is outstanding, because every path waits on
     * maskFuture before the next submit.
     */
    public ExecutorService executor;
    /**
     * pixelBuffer is a heap buffer because its backing array goes to the segmenter. maskBuffer is
     * direct and in native order; the native call writes it and glTexImage2D reads it.
     */
    public ByteBuffer pixelBuffer, maskBuffer;

    /**
     * These three matrices are passed unchanged to renderer.draw and are not modified within this
     * class.
     */
    public final SSZMatrix4 transformMatrix = new SSZMatrix4();
    public final SSZMatrix4 viewMatrix = new SSZMatrix4();
    public final SSZMatrix4 projectionMatrix = new SSZMatrix4();

    public DoubleBufferPool frameBuffers;
    public TextureDrawer renderer;
    public Future<Void> maskFuture;
    /**
     * -1 means no GL texture exists yet. updateMask creates it and release deletes it.
     */
    public int maskTexture = -1;

    public HumanMaskProcessor(boolean pipelined) {
        this.pipelined = pipelined;
    }

    public boolean initialized;
    public GlFramebuffer frameBuffer;
    public GlTexture outputFrame;
    public MaskProgram maskSmoother;

    public final SSZMediaHumanLocation humanLocation = new SSZMediaHumanLocation();
    /**
     * A value of 1 marks the first frame since init or resetState, which forces a synchronous
     * wait. It is incremented at the end of each processFrame.
     */
    public int frameCount = 1;

    /**
     * Calls GL through the renderer, framebuffers and updateMask, so it must run on a thread where
     * the GL context is current.
     */
    public GlTexture processFrame(int inputTextureId, int width, int height) {
        if (!initialized) {
            executor = Executors.newFixedThreadPool(2);
            frameBuffers = new DoubleBufferPool();
            renderer = new TextureDrawer(false);
            initialized = true;
            // Resets the native segmenter and location on every fresh init, so tracking state from
            // an earlier run is not reused.
            SSZMediaMMUNativeManager.getInstance().getTemplateNativeHumanSegment().reset();
            humanLocation.reset();
            frameCount = 1;
        }

        // Tells maskSmoother whether maskTexture received fresh data during this call.
        boolean dirty = false;

        // In pipelined mode the mask of the previous frame is uploaded before the current frame is segmented.
        if (pipelined) {
            if (maskFuture != null) {
                try {
                    // get() makes the worker's writes to maskBuffer and humanLocation visible
                    // here. Failures are only printed, so updateMask then works from whatever
                    // humanLocation holds.
                    maskFuture.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                maskFuture = null;
            }
            dirty = updateMask();
        }

        GlFramebuffer buffer = frameBuffers.acquire(width, height);
        buffer.bind();
        renderer.draw(transformMatrix, viewMatrix, projectionMatrix, inputTextureId);
        buffer.unbind();

        // On the first pipelined frame the pool is swapped here as well as at the draw step,
        // because that frame's mask is waited for synchronously below.
        if (pipelined && frameCount == 1) {
            frameBuffers.swap();
        }

        // Sized from the current frame's dimensions at 4 bytes per pixel, e.g. 720x1280 gives
        // 3,686,400 bytes.
        if (pixelBuffer == null || pixelBuffer.capacity() != width * height * 4) {
            pixelBuffer = ByteBuffer.allocate(width * height * 4);
        }

        // This overwrites pixelBuffer only after any previous task has been waited for at the top
        // of this call, so the worker never reads a buffer that is being refilled.
        ChatNetworkUtils.readFramebufferPixels(inputTextureId, width, height, 3553, pixelBuffer);
        ByteBuffer pixels = pixelBuffer;
        int frameWidth = width;
        int frameHeight = height;

        maskFuture = executor.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                SSZMediaHumanLocation location = humanLocation;
                byte[] pixelData = pixels.array();
                int maskSize = SSZMediaMMUNativeManager.getInstance().getTemplateNativeHumanSegment().getMaskSize();
                // If the segmenter reports no positive size, one byte per pixel is assumed. For
                // example, 720x1280 gives 921,600 bytes.
                if (maskSize <= 0) {
                    maskSize = frameWidth * frameHeight;
                }

                // Reallocated only when the size changes. This runs on the worker, and the GL
                // thread reads maskBuffer only after waiting on the future.
                if (maskBuffer == null) {
                    maskBuffer = ByteBuffer.allocateDirect(maskSize).order(ByteOrder.nativeOrder());
                } else if (maskBuffer.capacity() != maskSize) {
                    maskBuffer = ByteBuffer.allocateDirect(maskSize).order(ByteOrder.nativeOrder());
                }

                SSZMediaMMUNativeManager.getInstance().getTemplateNativeHumanSegment().videoSegment(
                        pixelData, frameWidth, frameHeight, 0, 1, maskBuffer, location
                );
                return null;
            }
        });

        // Without pipelining, or on the first frame, waits at once so this frame is drawn with its
        // own mask.
        if (!pipelined || frameCount == 1) {
            if (maskFuture != null) {
                try {
                    maskFuture.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                maskFuture = null;
            }
            dirty = updateMask();
        }

        // One output framebuffer is created once and resized each frame. outputFrame wraps its
        // texture, so callers get the same GlTexture object on every call.
        if (frameBuffer == null) {
            frameBuffer = new GlFramebuffer(6408);
        }
        frameBuffer.setSize(width, height);

        if (outputFrame == null) {
            outputFrame = new GlTexture(frameBuffer.textureId, 1);
        }

        frameBuffer.bind();
        if (maskSmoother == null) {
            maskSmoother = new MaskProgram();
        }

        // Pipelined mode draws the texture returned by swap. Otherwise the pool is acquired again
        // at the same size.
        int textureId = pipelined ? frameBuffers.swap() : frameBuffers.acquire(width, height).textureId;
        maskSmoother.draw(textureId, maskTexture, dirty);
        frameBuffer.unbind();

        // Updated every frame because the same outputFrame object is reused.
        outputFrame.width = width;
        outputFrame.height = height;

        outputFrame.rotation = 0;
        frameCount++;

        return outputFrame;
    }

    public void release() {
        // Does nothing unless processFrame has initialized the processor.
        if (!initialized) {
            return;
        }

        // The native call does not stop on interrupt, so the pending segmentation is waited for
        // before the pool stops and the segmenter and buffers are reset.
        if (maskFuture != null) {
            try {
                maskFuture.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            maskFuture = null;
        }

        if (executor != null && !executor.isShutdown()) {
            // Runs only after the pending task has been awaited, so no segmentation is cut off
            // mid-write.
            executor.shutdownNow();
        }

        if (renderer != null) {
            renderer.release();
            renderer = null;
        }

        if (frameBuffers != null) {
            frameBuffers.releaseBuffers();
            frameBuffers = null;
        }

        if (frameBuffer != null) {
            frameBuffer.release();
            frameBuffer = null;
        }

        if (outputFrame != null) {
            outputFrame.release();
            outputFrame = null;
        }

        if (maskTexture > 0) {
            GLES20.glDeleteTextures(1, new int[]{maskTexture}, 0);
            maskTexture = -1;
        }

        if (maskSmoother != null) {
            if (maskSmoother.initialized) {
                if (maskSmoother.program != null) {
                    maskSmoother.program.release();
                    maskSmoother.program = null;
                }
                maskSmoother.initialized = false;
            }
            maskSmoother = null;
        }

        SSZMediaMMUNativeManager.getInstance().getTemplateNativeHumanSegment().reset();
        humanLocation.reset();

        if (maskBuffer != null) {
            maskBuffer.clear();
            maskBuffer = null;
        }
        if (pixelBuffer != null) {
            pixelBuffer.clear();
            pixelBuffer = null;
        }

        // Makes the next processFrame rebuild the executor, pool and renderer and reset the
        // segmenter.
        initialized = false;
    }

    /**
     * Uploads only when humanLocation is valid and returns that flag. The texture size comes from
     * humanLocation, not maskSize. For example, a 256x256 mask reads 65,536 alpha bytes from
     * maskBuffer.
     */
    public final boolean updateMask() {
        boolean updated = humanLocation.isValid();

        if (updated) {
            if (maskTexture == -1) {
                // Creates the mask texture lazily, the first time a valid mask arrives.
                maskTexture = ChatbotUtils.createTexture2D();
            }

            int maskWidth = humanLocation.getMaskWidth();
            int maskHeight = humanLocation.getMaskHeight();

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, maskWidth, maskHeight, 0,
                    GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, maskBuffer);
        }
        return updated;
    }

    /**
     * Waits for pending segmentation to finish and sets frameCount to 1. The next frame then waits
     * synchronously and repeats the first-frame swap.
     */
    public void resetState(long timestampUs) {
        if (maskFuture != null) {
            try {
                maskFuture.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            maskFuture = null;
        }
        frameCount = 1;
        SSZMediaMMUNativeManager.getInstance().getTemplateNativeHumanSegment().reset();
        humanLocation.reset();
    }
}
