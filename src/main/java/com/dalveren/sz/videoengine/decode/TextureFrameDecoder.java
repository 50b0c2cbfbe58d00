/*
 * Drives a MediaDecoder as a FrameDecoder by mapping each timestamp to a frame index, looping the
 * animation over its duration. When the index changes, the decoder seeks and a GL-thread callback
 * uploads the frame into a 2D texture. That texture is created on the first upload and handed to
 * the renderer as the input for textureUnit. init must run before updates, because it loads the
 * source and caches frameCount.
 */
package com.dalveren.sz.videoengine.decode;

import android.opengl.GLES20;

import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.DecoderUtils;
import com.dalveren.sz.videoengine.contracts.FrameDecoder;
import com.dalveren.sz.videoengine.contracts.TextureCallback;
import com.dalveren.videorecorder.videoengine.TimeRange;

import java.util.concurrent.TimeUnit;

public class TextureFrameDecoder implements FrameDecoder {

    public GlTexture texture;
    /**
     * Index of the last frame requested for upload, set when the upload is posted rather than when
     * it runs. -1 means none yet, and release resets it to -1.
     */
    public int lastFrame = -1;

    public MediaDecoder decoder;
    /**
     * Cached by init and 0 before that, which makes updateFrame and getFrame skip their work.
     */
    public int frameCount;
    public final int textureUnit;
    public final String path;
    public final RenderContext context;
    public final TimeRange range;

    public TextureFrameDecoder(final RenderContext context, final TimeRange range,
                               MediaDecoder decoder, String path, int textureUnit) {
        this.context = context;
        this.range = range;
        this.decoder = decoder;
        this.path = path;
        this.textureUnit = textureUnit;
    }

    @Override
    public void updateFrame(final long timeStamp) {
        if (decoder != null && frameCount > 0) {
            int frame = getFrame(timeStamp);
            // Seeks and posts an upload only when the index changes, so repeated timestamps within
            // one frame cost only a render request.
            if (lastFrame != frame) {
                decoder.seekToFrame(frame);
                lastFrame = frame;
                context.runOnGlThread(new TextureCallback() {
                    @Override
                    public void bindTexture(RenderContext ctx, SSZMediaRenderer sfr) {
                        // The first upload creates the texture at the decoder's size and registers
                        // it with the renderer. Later uploads just rebind it.
                        if (texture == null) {
                            final int textureId = ChatbotUtils.createTexture2D();
                            texture = new GlTexture(textureId, 1);
                            texture.setSize(decoder.getWidth(), decoder.getHeight(), GLES20.GL_NONE);
                            sfr.updateInputTexture(textureId, decoder.getWidth(),
                                    decoder.getHeight(), textureUnit, false);
                        } else {
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.textureId);
                        }
                        // Uploads into level 0 of the bound texture, then tells the context that a
                        // frame is ready.
                        decoder.bindTexture(GLES20.GL_TEXTURE_2D, 0);
                        ctx.onFrameReady();
                    }
                });
            }
        }

        // A render is requested on every call, even when the frame is unchanged or nothing is
        // loaded.
        context.requestRender();
    }

    @Override
    public boolean isFrameReady(final long timeStamp) {
        return lastFrame == getFrame(timeStamp);
    }

    public final int getFrame(long timeStamp) {
        if (decoder != null && frameCount > 0) {
            // getDuration is in milliseconds, so it is converted to microseconds to match the
            // timestamps.
            long duration = TimeUnit.MILLISECONDS.toMicros(decoder.getDuration());
            if (duration > 0) {
                // Example: for a 2000 ms animation with 20 frames and range start 1,000,000 µs,
                // timestamp 3,500,000 leaves 2,500,000 % 2,000,000 = 500,000. Then 500,000 /
                // 2,000,000 * 20 gives frame 5.
                long currentTimeUs = (timeStamp - range.startTime) % duration;
                return (int) (1.0f * currentTimeUs / duration * frameCount);
            }
        }
        // With no decoder, no frames or no positive duration, every time maps to frame 0.
        return 0;
    }

    @Override
    public boolean init() {
        // Returns the load result. frameCount is read whether or not load succeeded.
        boolean ok = false;
        if (decoder != null) {
            ok = decoder.load(path);
            frameCount = decoder.getFrameCount();
        }
        return ok;
    }

    @Override
    public void release() {
        // Frees the GL texture and the media decoder. Because the decoder becomes null, a later
        // init returns false.
        if (texture != null) {
            texture.release();
            texture = null;
        }
        if (decoder != null) {
            decoder.release();
            decoder = null;
        }
        lastFrame = -1;
    }

    @Override
    public void refreshFrame(long timeStampUs) {
        // Passes this decoder to the shared helper.
        DecoderUtils.seekFrame(this, timeStampUs);
    }

    @Override
    public void flush() {
    }

    @Override
    public void seekTo(long timeStampUs) {
        if (decoder != null) {
            // Seeks without uploading or updating lastFrame, so the next updateFrame still uploads
            // if its index differs from lastFrame.
            decoder.seekToFrame(getFrame(timeStampUs));
        }
    }
}
