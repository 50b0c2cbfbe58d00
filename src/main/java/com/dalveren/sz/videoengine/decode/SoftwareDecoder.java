package com.dalveren.sz.videoengine.decode;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.videoengine.config.SourceConfig;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.DecoderUtils;
import com.dalveren.sz.videoengine.contracts.FrameDecoder;
import com.dalveren.sz.videoengine.contracts.TextureCallback;

/**
 * The software path, for devices whose codecs can't decode into a surface: each frame is taken
 * as a picture from the file and uploaded into a 2D texture of its own on the GL thread.
 */
public class SoftwareDecoder implements FrameDecoder {
    public final RenderContext context;
    public final SourceConfig config;
    public final GlTexture texture;
    public MediaMetadataRetriever retriever;
    public GlTexture frameTexture;
    public volatile long lastFrameUs = -1;

    public SoftwareDecoder(RenderContext context, SourceConfig config, GlTexture texture) {
        this.context = context;
        this.config = config;
        this.texture = texture;
    }

    @Override
    public boolean init() {
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(config.path);
            return true;
        } catch (Exception e) {
            release();
            return false;
        }
    }

    public long sourceTime(long timeStampUs) {
        long time = config.startTime + Math.max(0, timeStampUs - config.sourceStartUs);
        if (config.endTime > config.startTime && time > config.endTime) {
            time = config.endTime;
        }
        return time;
    }

    @Override
    public void updateFrame(long timeStampUs) {
        if (retriever == null) {
            return;
        }
        final long target = sourceTime(timeStampUs);
        final Bitmap frame = retriever.getFrameAtTime(target, MediaMetadataRetriever.OPTION_CLOSEST);
        if (frame == null) {
            return;
        }
        lastFrameUs = target;
        context.runOnGlThread(new TextureCallback() {
            @Override
            public void bindTexture(RenderContext ctx, SSZMediaRenderer renderer) {
                if (frameTexture == null) {
                    frameTexture = new GlTexture(ChatbotUtils.createTexture2D(), GlTexture.TYPE_2D);
                }
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture.textureId);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frame, 0);
                frameTexture.setSize(frame.getWidth(), frame.getHeight(), GLES20.GL_RGBA);
                if (renderer != null) {
                    renderer.updateInputTexture(frameTexture.textureId, frame.getWidth(), frame.getHeight(),
                            config.sourceMode, false);
                }
                frame.recycle();
                ctx.requestRender();
            }
        });
    }

    @Override
    public void refreshFrame(long timeStampUs) {
        DecoderUtils.seekFrame(this, timeStampUs);
    }

    @Override
    public boolean isFrameReady(long timeStampUs) {
        return lastFrameUs == sourceTime(timeStampUs);
    }

    @Override
    public void flush() {
        lastFrameUs = -1;
    }

    @Override
    public void seekTo(long timeStampUs) {
        lastFrameUs = -1;
    }

    @Override
    public void release() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
            retriever = null;
        }
        if (frameTexture != null) {
            frameTexture.release();
            frameTexture = null;
        }
    }
}
