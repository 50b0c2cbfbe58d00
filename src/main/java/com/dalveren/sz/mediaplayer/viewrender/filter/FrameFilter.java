package com.dalveren.sz.mediaplayer.viewrender.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.graphics.TextureDrawer;
import com.dalveren.sz.mediaplayer.contracts.FilterHelper;
import com.dalveren.sz.mediaplayer.contracts.RenderContext;
import com.dalveren.sz.mediaplayer.contracts.RenderFilter;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

/**
 * Draws a still picture renderable (its resourcePath an image file) over the whole frame while
 * the frame's time falls in the renderable's span.
 */
public class FrameFilter implements RenderFilter {
    public TextureDrawer program = new TextureDrawer(false);
    public Renderable renderable;
    public int textureId = -1;
    public boolean textureLoaded;

    @Override
    public Renderable getRenderable() {
        return renderable;
    }

    @Override
    public void draw(RenderContext state) {
        if (renderable == null || !renderable.isActiveAt(state.timestampNs / 1000000L)) {
            return;
        }
        if (!textureLoaded) {
            textureLoaded = true;
            Bitmap bitmap = BitmapFactory.decodeFile(renderable.resourcePath);
            if (bitmap != null) {
                textureId = ChatbotUtils.loadBitmapTexture(bitmap, true);
            }
        }
        if (textureId != -1) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            program.draw(state.scaleMatrix, state.offsetMatrix, state.texMatrix, textureId);
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    @Override
    public void onAction(int action, RenderContext state, Object... args) {
        if (action != 0) {
            return;
        }
        Renderable next = isClearRequest(args) ? null : (Renderable) args[0];
        if (next != null && (next.type == 3 || next.type == 11 || TextUtils.isEmpty(next.resourcePath))) {
            // Videos and image sequences are VideoPlaybackFilter's.
            next = null;
        }
        releaseTexture();
        renderable = next;
    }

    public final void releaseTexture() {
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
        textureLoaded = false;
    }

    @Override
    public void release() {
        releaseTexture();
        renderable = null;
        if (program != null) {
            program.release();
            program = null;
        }
    }

    @Override
    public boolean isClearRequest(Object... args) {
        return FilterHelper.isClearRequest(this, args);
    }
}
