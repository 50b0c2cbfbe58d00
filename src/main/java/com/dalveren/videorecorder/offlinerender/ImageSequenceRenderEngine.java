package com.dalveren.videorecorder.offlinerender;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.dalveren.sz.graphics.TextureDrawer;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.videorecorder.videoengine.renderable.OfflineRenderable;

/**
 * Draws an image sequence over the current target at 25 frames a second from the first call:
 * each frame's image is decoded and uploaded when its turn comes. Without loop it ends (-1) after
 * the last frame.
 */
public class ImageSequenceRenderEngine implements OfflineRenderEngine {
    public static final long FRAME_NS = 40_000_000L;
    public final OfflineRenderable renderable;
    public final int width;
    public final int height;
    public final TextureDrawer drawer = new TextureDrawer(false);
    public final SSZMatrix4 identity = new SSZMatrix4();
    public int textureId;
    public int loadedFrame = -1;
    public long startNs = -1;
    public long offsetNs;

    public ImageSequenceRenderEngine(OfflineRenderable renderable, int width, int height) {
        this.renderable = renderable;
        this.width = width;
        this.height = height;
    }

    @Override
    public int renderInAction(long timestampNs) {
        if (startNs < 0) {
            startNs = timestampNs;
        }
        int count = renderable.lastFrame - renderable.firstFrame + 1;
        long index = (timestampNs - startNs + offsetNs) / FRAME_NS;
        if (index >= count) {
            if (!renderable.loop) {
                return -1;
            }
            index %= count;
        }
        int frame = renderable.firstFrame + (int) index;
        if (frame != loadedFrame && !load(frame)) {
            return 0;
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        drawer.draw(identity, identity, identity, textureId);
        GLES20.glDisable(GLES20.GL_BLEND);
        return frame;
    }

    boolean load(int frame) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPremultiplied = true;
        Bitmap bitmap = BitmapFactory.decodeFile(renderable.framePath(frame), options);
        if (bitmap == null) {
            return false;
        }
        if (textureId == 0) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            textureId = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        }
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
        loadedFrame = frame;
        return true;
    }

    @Override
    public void seekTo(long positionUs) {
        offsetNs = positionUs * 1000;
        startNs = -1;
    }

    @Override
    public void release() {
        drawer.release();
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }
}
